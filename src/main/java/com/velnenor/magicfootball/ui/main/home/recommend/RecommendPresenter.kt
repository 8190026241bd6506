/*
 * Sends the recommend screen's requests through Net and turns each reply into a callback on the
 * attached view. Every method builds a fresh HashMap of parameters. It uses postJson to send them
 * as a body, or getData with the id appended to the URL path, and passes an anonymous Net.Callback
 * that reports through mRootView. Typed replies are written back to JSON with fastjson and read
 * with Convert.fromJson and a Gson TypeToken, while plain actions forward only the info text. No
 * state is kept between calls, and nothing here orders their replies.
 */
package com.velnenor.magicfootball.ui.main.home.recommend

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

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Of BaseKPresenter's members, only mContext and mRootView are used. Every callback reaches the
 * view through a safe call, so a reply that arrives while mRootView is null is dropped.
 */
class RecommendPresenter(context: Context) : BaseKPresenter<RecommendContract.View>(context),
        RecommendContract.Presenter {

    /**
     * Posts the page and the type as a JSON body, e.g. page 2 and type 1 give {page=2, type=1};
     * the parsed list goes to onDataSuccess.
     */
    override fun getData(page: Int, type: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["type"] = type
        Net.postJson(mContext, UrlUtils.recommend, params, object : Net.Callback() {
            // Only this request separates failures: HTTP, timeout, unknown-host and storage
            // exceptions go to onNetWorkFail, and any other error goes to onFail with the
            // exception's message.
            override fun onError(apiException: Throwable?) {
                if (apiException is HttpException || apiException is SocketTimeoutException
                        || apiException is UnknownHostException || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }

            // data arrives untyped, so it is turned back into a JSON string and parsed into
            // RecommendBean objects. The anonymous TypeToken subclass keeps the List element type
            // that erasure would drop.
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onDataSuccess(Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<RecommendBean>>() {}.type
                ) as List<RecommendBean>)
            }

        })
    }

    /**
     * Posts the target to the like endpoint and forwards the server's info text to onLikeSuccess;
     * unlike does the same against the cancel endpoint and answers through unLikeSuccess.
     */
    override fun like(id: Int, type: Int, replyId: Int) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["type"] = type
        // replyId is added only for type 2, so like(5, 1, 9) sends just {id=5, type=1}.
        if (type == 2) {
            params["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onLikeSuccess(info!!)
            }

            // Every request except getData discards the exception and calls onFail without any
            // detail from it.
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    override fun unlike(id: Int, type: Int, replyId: Int) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["type"] = type
        if (type == 2) {
            params["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes_cancel, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unLikeSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Posts id, parentId and content to the replies endpoint and passes the info text to
     * onCommendSuccess.
     */
    override fun onCommend(id: Int, status: Int, replyId: Int, parentId: Int, content: String) {
        // status is always sent as 0 and replyId is not sent
        val params = HashMap<String, Any>()
        params["id"] = id
        params["status"] = 0
        params["parentId"] = parentId
        params["content"] = content

        Net.postJson(mContext, UrlUtils.topics_replys, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onCommendSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * The id is built into the path between topics_collect and "/favorites", so the params map
     * stays empty.
     */
    override fun collect(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.topics_collect + id + "/favorites", params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onCollectSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Unlike collect, the cancel is a JSON post whose ids field holds the single id, e.g.
     * uncollect(7) sends {ids=7}.
     */
    override fun uncollect(id: Int) {
        val params = HashMap<String, Any>()
        params["ids"] = id
        Net.postJson(mContext, UrlUtils.favorites_cancel, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unCollectSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Appends the id to the follows path and parses the reply into a FollowResultBean. followOne
     * sends the same request and differs only in calling onFollowOneSuccess.
     */
    override fun follow(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowSuccess(Convert.fromJson(JSON.toJSONString(data),
                        object : TypeToken<FollowResultBean>() {}.type
                ) as FollowResultBean)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Appends the id to the follows_cancel path, and only the info text reaches unFollowSuccess.
     */
    override fun unfollow(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows_cancel + id, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unFollowSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * The type string is appended to the dict path. The reply is parsed into CustomBean items, the
     * type CustomGridAdapter draws as checked or unchecked cells.
     */
    override fun getReportList(type: String) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.dict + type, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onReportListSuccess(Convert.fromJson(JSON.toJSONString(data),
                        object : TypeToken<List<CustomBean>>() {}.type
                ) as List<CustomBean>)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Posts all five fields unchanged as a JSON body; the view receives only the info text through
     * onReportSuccess.
     */
    override fun onReport(
            id: Int,
            category: Int,
            reportTypeId: Int,
            reportType: String,
            reason: String
    ) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["category"] = category
        params["reportTypeId"] = reportTypeId
        params["reportType"] = reportType
        params["reason"] = reason
        Net.postJson(mContext, UrlUtils.topics_reports, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onReportSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Sends no parameters and parses the reply into RecommendPeopleBean items for
     * onRecommendListSuccess.
     */
    override fun getRecommendPeople() {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.user_recommend, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onRecommendListSuccess(Convert.fromJson(JSON.toJSONString(data),
                        object : TypeToken<List<RecommendPeopleBean>>() {}.type
                ) as List<RecommendPeopleBean>)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    override fun followOne(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowOneSuccess(Convert.fromJson(JSON.toJSONString(data),
                        object : TypeToken<FollowResultBean>() {}.type
                ) as FollowResultBean)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * ids is posted as one string, not split or checked here, and the info text goes to
     * onFollowAllSuccess.
     */
    override fun followAll(ids: String) {
        val params = HashMap<String, Any>()
        params["ids"] = ids
        Net.postJson(mContext, UrlUtils.follows_batch, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowAllSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Only the id goes into the share_topic path. type is never sent; it is handed back unchanged
     * to onShareInfoSuccess with the parsed ShareInfoBean.
     */
    override fun getShareInfo(id: Int, type: String) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.share_topic + id, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onShareInfoSuccess(
                        Convert.fromJson(
                                JSON.toJSONString(data),
                                object : TypeToken<ShareInfoBean>() {}.type
                        ) as ShareInfoBean, type
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Calls the share action path for the topic. The success callback passes nothing to the view,
     * so the view hears back only on failure, through onFail.
     */
    override fun onShareSuccess(topicId: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.share_topic_action + topicId, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {

            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    /**
     * Appends the id to the freedom_user path and forwards the info text to onFreeDomUserSuccess.
     */
    override fun freedomUser(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.freedom_user + id, params, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFreeDomUserSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }
}
