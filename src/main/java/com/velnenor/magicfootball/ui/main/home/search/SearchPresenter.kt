/*
 * Presenter for the search screen that turns each user action into one network request through
 * Net: either a JSON POST of a params map, or a GET whose identifier is appended to a UrlUtils
 * path. Most success callbacks take the loosely typed data, serialize it back to a JSON string
 * with fastjson, and parse that string with Convert.fromJson against a Gson TypeToken. The typed
 * result, or the server's info text, then goes to mRootView. mContext and mRootView come from
 * BaseKPresenter, and every view call uses ?., so a response that arrives with no view attached is
 * dropped. Each method builds its own params map, so the calls share no state with one another.
 */
package com.velnenor.magicfootball.ui.main.home.search

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.utils.ToastUtil

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The context goes to the base class, which exposes it as mContext for every Net call made here.
 */
class SearchPresenter(context: Context) : BaseKPresenter<SearchContract.View>(context), SearchContract.Presenter {


    /**
     * Requests one page of the hot list, sending the page number unchanged as the page field, and
     * delivers it as a List<RecommendBean>.
     */
    override fun getData(page: Int) {

        val params = HashMap<String, Any>()
        params["page"] = page
        Net.postJson(mContext, UrlUtils.hot, params, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // The fastjson-to-string then Gson-from-string round trip converts whatever Net
                // produced for data, such as maps and lists, into typed beans; the same pattern is
                // used by every typed callback below.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<RecommendBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // Transport and storage failures (HTTP errors, timeouts, unresolved hosts, storage
                // exceptions) go to onNetWorkFail with the exception itself. Anything else goes to
                // onFail as text, where a null exception or null message becomes the string "null"
                // through Kotlin's nullable toString.
                if (apiException is HttpException
                        || apiException is SocketTimeoutException
                        || apiException is UnknownHostException
                        || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }

    /**
     * Posts the query word as given and parses the response as a single SearchResultBean, not a
     * list.
     */
    override fun searchData(word: String) {
        val params = HashMap<String, Any>()
        params["word"] = word
        Net.postJson(mContext, UrlUtils.search, params, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onSearchResultSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<SearchResultBean>() {}.type))
            }

            // Same failure split as getData: network-type exceptions go to onNetWorkFail, all
            // others go to onFail with their message text.
            override fun onError(apiException: Throwable?) {
                if (apiException is HttpException
                        || apiException is SocketTimeoutException
                        || apiException is UnknownHostException
                        || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }

    /**
     * replyId is only sent when type is 2; for any other type the key is left out entirely. For
     * example, like(5, 1, 9) posts {id: 5, type: 1}, while like(5, 2, 9) posts {id: 5, type: 2,
     * replyId: 9}.
     */
    override fun like(id: Int, type: Int, replyId: Int) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["type"] = type
        if (type == 2) {
            params["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes, params, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // The view receives the server's info message, not the data payload.
                mRootView?.onLikeSuccess(info!!)
            }

            // Failures are swallowed here, so the view gets no callback at all.
            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Mirrors like with the same replyId rule, but targets the cancel endpoint and reports through
     * unLikeSuccess.
     */
    override fun unlike(id: Int, type: Int, replyId: Int) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["type"] = type
        if (type == 2) {
            params["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes_cancel, params, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unLikeSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * A GET with an empty params map; the id is placed inside the path, so id 12 yields
     * topics_collect + "12/favorites".
     */
    override fun collect(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.topics_collect + id + "/favorites", params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onCollectSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Posts the single id under the plural key ids.
     */
    override fun uncollect(id: Int) {
        val params = HashMap<String, Any>()
        params["ids"] = id
        Net.postJson(mContext, UrlUtils.favorites_cancel, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unCollectSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Takes a String id, unlike the Int-based follow methods. Errors are forwarded to onFail with
     * the message text, without the network/other split used by getData.
     */
    override fun onFollow(id: String) {
        val params = HashMap<String, Any>()
        params["id"] = id
        Net.postJson(mContext, UrlUtils.follow, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowMatchSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    /**
     * A GET to follows + id. When the server sends a non-null info message it is shown as a toast
     * before the parsed FollowResultBean reaches the view.
     */
    override fun follow(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                if (info != null) ToastUtil.showToast(info!!)
                mRootView?.onFollowSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<FollowResultBean>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Sends the same request as follow, but shows no toast and reports through the separate
     * onFollowSuccess1 callback.
     */
    override fun follow1(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowSuccess1(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<FollowResultBean>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * A GET to follows_cancel + id; the view receives the info message.
     */
    override fun unfollow(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows_cancel + id, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unFollowSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * The type string is appended directly to the dict path, and the reply is parsed as a
     * List<CustomBean>.
     */
    override fun getReportList(type: String) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.dict + type, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onReportListSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<CustomBean>>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * All five arguments are posted unchanged under fields of the same names; the view receives
     * the info message.
     */
    override fun onReport(id: Int, category: Int, reportTypeId: Int, reportType: String, reason: String) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["category"] = category
        params["reportTypeId"] = reportTypeId
        params["reportType"] = reportType
        params["reason"] = reason
        Net.postJson(mContext, UrlUtils.topics_reports, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onReportSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Takes no arguments and sends an empty params map; the reply is parsed as a
     * List<RecommendPeopleBean>.
     */
    override fun getRecommendPeople() {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.user_recommend, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onRecommendListSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<RecommendPeopleBean>>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Only the id reaches the server; type is not sent and is passed back unchanged alongside the
     * parsed ShareInfoBean.
     */
    override fun getShareInfo(id: Int, type: String) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.share_topic + id, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onShareInfoSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<ShareInfoBean>(){}.type), type)
            }

            override fun onError(apiException: Throwable?) {
                // Failures reach the view as an empty string, with no exception detail.
                mRootView?.onFail("")
            }
        })
    }

    /**
     * Sends a GET to share_topic_action + topicId; a successful reply triggers nothing, so only a
     * failure reaches the view.
     */
    override fun onShareSuccess(topicId: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.share_topic_action + topicId, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * Fetches from the search_hot endpoint and parses the reply as a single NearBean.
     */
    override fun getNearMatch() {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.search_hot, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onNearMatchSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<NearBean>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * A GET to freedom_user + id; the view receives the info message, and failures arrive as an
     * empty onFail.
     */
    override fun freedomUser(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.freedom_user + id, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFreeDomUserSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * Sends the same follows + id request as follow and follow1, reporting through
     * onFollowOneSuccess, and unlike those two, sends failures to onFail with an empty string.
     */
    override fun followOne(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowOneSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<FollowResultBean>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * The ids string is posted unchanged in one request, and the view receives the server's info
     * message.
     */
    override fun followAll(ids: String) {
        val params = HashMap<String, Any>()
        params["ids"] = ids
        Net.postJson(mContext, UrlUtils.follows_batch, params,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowAllSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }
}
