/*
 * Implements the contract's presenter by turning each request into a single call through Net.
 * Writes use postJson with a HashMap body, while lookups use getData with an empty map and the id
 * appended to the URL. Every success callback first checks that mRootView is still attached. For
 * typed results it re-serializes the raw data with fastjson and parses it through Convert with a
 * Gson TypeToken before calling the matching View method; plain actions pass the server's info
 * message instead. Calls are independent and share only mContext and mRootView from
 * BaseKPresenter.
 */
package com.velnenor.magicfootball.ui.main.home.hot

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

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The Context goes to BaseKPresenter and is reused as mContext for every Net request below.
 */
class HotPresenter constructor(context: Context) : BaseKPresenter<HotContract.View>(context), HotContract.Presenter {
    /**
     * The argument is sent in the JSON body under the key "page", and the decoded list is
     * delivered to onDataSuccess.
     */
    override fun getData(page:Int) {
        val map = HashMap<String,Any>()
        map["page"] = page
        Net.postJson(mContext, UrlUtils.hot, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    // data arrives as an untyped object, so it is written back to a JSON string
                    // and parsed again; the anonymous TypeToken subclass keeps the
                    // List<RecommendBean> element type that erasure would otherwise drop.
                    val jsonStr = JSON.toJSONString(data)
                    val type = object : TypeToken<List<RecommendBean>>() {}.type
                    mRootView!!.onDataSuccess(Convert.fromJson(jsonStr,type))
                }
            }

            override fun onError(apiException: Throwable?) {
                // OkGo HTTP and storage errors, socket timeouts and unknown hosts go to
                // onNetWorkFail. Anything else goes to onFail with its message; a null message
                // becomes the text "null" because toString runs on the nullable value.
                if (apiException is HttpException || apiException is SocketTimeoutException
                        || apiException is UnknownHostException || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString() + "")
                }
            }
        })
    }

    override fun like(id: Int,type: Int,replyId:Int) {
        val map = HashMap<String,Any>()
        map["id"] = id
        map["type"] = type
        // replyId is only sent for type 2. For example, like(5, 2, 9) posts {id:5, type:2,
        // replyId:9}, while like(5, 1, 9) posts {id:5, type:1}.
        if (type == 2) {
            map["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onLikeSuccess(info!!)
                }
            }

            // Failures are not passed to the view here. The same holds for unlike, collect,
            // uncollect, follow, unfollow, getReportList, onReport and getRecommendPeople.
            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun unlike(id: Int,type: Int,replyId:Int) {
        val map = HashMap<String,Any>()
        map["id"] = id
        map["type"] = type
        // Builds the same body as like, including replyId only for type 2, but posts it to the
        // cancel endpoint.
        if (type == 2){
            map["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes_cancel, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.unLikeSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun collect(id: Int) {
        val map = HashMap<String,Any>()
        // The id sits inside the path, so collect(7) requests topics_collect followed by
        // "7/favorites".
        Net.getData(mContext, UrlUtils.topics_collect + id + "/favorites", map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onCollectSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun uncollect(id: Int) {
        val map = HashMap<String,Any>()
        // The single id is posted under the key "ids", the same key followAll uses for its string.
        map["ids"] = id
        Net.postJson(mContext, UrlUtils.favorites_cancel, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.unCollectSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun follow(id: Int) {
        val map = HashMap<String,Any>()
        // Appends the id directly to the follows path and decodes the response to a
        // FollowResultBean. followOne calls this same URL.
        Net.getData(mContext, UrlUtils.follows + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    val jsonStr = JSON.toJSONString(data)
                    val type = object : TypeToken<FollowResultBean>() {}.type
                    mRootView!!.onFollowSuccess(Convert.fromJson(jsonStr,type))
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun unfollow(id: Int) {
        val map = HashMap<String,Any>()
        Net.getData(mContext, UrlUtils.follows_cancel + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.unFollowSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun getReportList(type: String) {
        val map = HashMap<String,Any>()
        // The type string selects the list by being appended to the dict path. Inside onSuccess a
        // local named type shadows it, so the parameter is used only for the URL.
        Net.getData(mContext, UrlUtils.dict + type, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    val jsonStr = JSON.toJSONString(data)
                    val type = object : TypeToken<List<CustomBean>>() {}.type
                    mRootView!!.onReportListSuccess(Convert.fromJson(jsonStr,type))
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * All five arguments go into the body under their own names, with no checks in the presenter.
     */
    override fun onReport(id: Int, category: Int, reportTypeId: Int, reportType: String, reason: String) {
        val map = HashMap<String,Any>()
        map["id"] = id
        map["category"] = category
        map["reportTypeId"] = reportTypeId
        map["reportType"] = reportType
        map["reason"] = reason
        Net.postJson(mContext, UrlUtils.topics_reports, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onReportSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun getRecommendPeople() {
        val map = HashMap<String,Any>()
        // Takes no parameters; the response decodes to a list of RecommendPeopleBean for
        // onRecommendListSuccess.
        Net.getData(mContext, UrlUtils.user_recommend, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    val jsonStr = JSON.toJSONString(data)
                    val type = object : TypeToken<List<RecommendPeopleBean>>() {}.type
                    mRootView!!.onRecommendListSuccess(Convert.fromJson(jsonStr,type))
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun getShareInfo(id: Int, type: String) {
        val map = HashMap<String,Any>()
        Net.getData(mContext, UrlUtils.share_topic + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    val jsonStr = JSON.toJSONString(data)
                    // The token is named beanType so the outer type string stays visible and
                    // reaches onShareInfoSuccess unchanged along with the bean.
                    val beanType = object : TypeToken<ShareInfoBean>() {}.type
                    mRootView!!.onShareInfoSuccess(Convert.fromJson(jsonStr,beanType),type)
                }
            }

            override fun onError(apiException: Throwable?) {
                // From here on, errors call onFail with an empty string, so the view receives no
                // error text.
                mRootView?.onFail("")
            }
        })
    }

    override fun onShareSuccess(topicId: Int) {
        val map = HashMap<String,Any>()
        // The topic id is appended to share_topic_action. The response body is ignored, so only a
        // failure reaches the view.
        Net.getData(mContext, UrlUtils.share_topic_action + topicId, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    override fun followOne(id: Int) {
        val map = HashMap<String,Any>()
        // Uses the same URL and decoding as follow. It differs only in calling onFollowOneSuccess
        // and in reporting errors through onFail.
        Net.getData(mContext, UrlUtils.follows + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    val jsonStr = JSON.toJSONString(data)
                    val type = object : TypeToken<FollowResultBean>() {}.type
                    mRootView!!.onFollowOneSuccess(Convert.fromJson(jsonStr,type))
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    override fun followAll(ids: String) {
        val map = HashMap<String,Any>()
        // ids is sent as one string exactly as the caller built it; the presenter does not split
        // or check it.
        map["ids"] = ids
        Net.postJson(mContext, UrlUtils.follows_batch, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onFollowAllSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    override fun freedomUser(id: Int) {
        val map = HashMap<String,Any>()
        // Sends a GET with the id appended to freedom_user and passes the server's info message to
        // onFreeDomUserSuccess.
        Net.getData(mContext, UrlUtils.freedom_user + id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onFreeDomUserSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }
}
