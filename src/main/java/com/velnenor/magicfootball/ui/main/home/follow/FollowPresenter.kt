/*
 * Connects the follow screen's view to the network layer for topic feeds, likes, follows,
 * favorites, reports, sharing and user recommendations. Each method builds a parameter map and
 * sends it with Net.postJson or Net.getData. GET endpoints append an id directly to the URL. In
 * the callback, the method hands the result to mRootView. Responses that carry a body are turned
 * into typed beans: the untyped data is serialized with fastjson and re-parsed through
 * Convert.fromJson. Other responses forward only the info string. Because mRootView is reached
 * with ?., a reply that arrives while no view is attached is dropped.
 */
package com.velnenor.magicfootball.ui.main.home.follow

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
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class FollowPresenter(context: Context) : BaseKPresenter<FollowContract.View>(context), FollowContract.Presenter {
    /**
     * Requests one page of content for topicId id and delivers it to the view as a FollowBean.
     */
    override fun getData(id: Int, page: Int) {
        val map = hashMapOf<String, Any>()
        map["topicId"] = id
        map["page"] = page
        Net.postJson(mContext, UrlUtils.follows_topic, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // data arrives untyped, so it is written to a JSON string with fastjson and parsed
                // back with an anonymous TypeToken subclass, which keeps the generic target type
                // available at runtime.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<FollowBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // Transport failures (HTTP error, timeout, unresolved host, OkGo storage error) go
                // to onNetWorkFail; any other error goes to onFail with its message.
                if (apiException is HttpException
                        || apiException is SocketTimeoutException
                        || apiException is UnknownHostException
                        || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    // If apiException or its message is null, toString() on the nullable value
                    // yields the text "null", so onFail still gets a non-null string.
                    mRootView?.onFail(apiException?.message.toString())
                }
            }

        })
    }

    /**
     * replyId is included only when type is 2. For example, like(5, 2, 9) posts {id=5, type=2,
     * replyId=9}, while like(5, 1, 9) posts {id=5, type=1}.
     */
    override fun like(id: Int, type: Int, replyId: Int) {
        val map = hashMapOf<String, Any>()
        map["id"] = id
        map["type"] = type
        if (type == 2) {
            map["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // info!! throws a NullPointerException if the success callback arrives with a null
                // info.
                mRootView?.onLikeSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    /**
     * Same request shape as like, sent to the cancel endpoint, with replyId again sent only for
     * type 2.
     */
    override fun unlike(id: Int, type: Int, replyId: Int) {
        val map = hashMapOf<String, Any>()
        map["id"] = id
        map["type"] = type
        if (type == 2) {
            map["replyId"] = replyId
        }
        Net.postJson(mContext, UrlUtils.topics_likes_cancel, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unLikeSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    /**
     * The id is appended straight to the path, so id 12 requests UrlUtils.follows + "12"; the map
     * stays empty.
     */
    override fun follow(id: Int) {
        val map = hashMapOf<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // followOne calls this same URL and differs only in its view callback and in
                // passing errors to onFail.
                mRootView?.onFollowSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<FollowResultBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    override fun unfollow(id: Int) {
        val map = hashMapOf<String, Any>()
        Net.getData(mContext, UrlUtils.follows_cancel+id, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unFollowSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    /**
     * The ids go as a single string; followAllRecommend posts the same shape to the same batch
     * endpoint but reports to a different callback.
     */
    override fun followAll(ids: String) {
        val map = hashMapOf<String, Any>()
        map["ids"] = ids
        Net.postJson(mContext, UrlUtils.follows_batch, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowAllSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    override fun collect(id: Int) {
        val map = hashMapOf<String, Any>()
        // The path is built as topics_collect + id + "/favorites", so id 7 requests topics_collect
        // followed by "7/favorites".
        Net.getData(mContext,UrlUtils.topics_collect + id + "/favorites", map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onCollectSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    override fun uncollect(id: Int) {
        val map = hashMapOf<String, Any>()
        // A single Int is sent under the key "ids", whereas followAll sends a String under that
        // key.
        map["ids"] = id
        Net.postJson(mContext, UrlUtils.favorites_cancel, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unCollectSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    override fun getReportList(type: String) {
        val map = hashMapOf<String, Any>()
        // type is appended to the dict URL to select what is fetched; the reply is parsed as
        // List<CustomBean>.
        Net.getData(mContext, UrlUtils.dict + type, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onReportListSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<CustomBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    /**
     * All five arguments are posted unchanged under keys of the same names.
     */
    override fun onReport(id: Int, category: Int, reportTypeId: Int, reportType: String, reason: String) {
        val map = hashMapOf<String, Any>()
        map["id"] = id
        map["category"] = category
        map["reportTypeId"] = reportTypeId
        map["reportType"] = reportType
        map["reason"] = reason
        Net.postJson(mContext, UrlUtils.topics_reports, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onReportSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

    /**
     * shareType is not sent to the server; it is passed back unchanged to the view together with
     * the parsed ShareInfoBean.
     */
    override fun getShareInfo(id: Int, shareType: String) {
        val map = hashMapOf<String, Any>()
        Net.getData(mContext, UrlUtils.share_topic + id, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onShareInfoSuccess(Convert.fromJson(JSON.toJSONString(data),object : TypeToken<ShareInfoBean>(){}.type),shareType)
            }

            override fun onError(apiException: Throwable?) {
                // Failure reaches onFail with an empty string, so the view gets no message text
                // from this path.
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Notifies the server that topicId was shared; the success body is not used, and only failures
     * reach the view.
     */
    override fun onShareSuccess(topicId: Int) {
        val map = hashMapOf<String, Any>()
        Net.getData(mContext, UrlUtils.share_topic_action + topicId, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {

            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    override fun getRecommendPeople() {
        val map = hashMapOf<String, Any>()
        Net.getData(mContext, UrlUtils.user_recommend, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // Parsed as List<RecommendPeopleBean>, the bean type that NoFollowHorAdapter
                // binds.
                mRootView?.onRecommendListSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<RecommendPeopleBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    override fun freedomUser(id: Int) {
        val map = hashMapOf<String, Any>()
        Net.getData(mContext, UrlUtils.freedom_user + id, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFreeDomUserSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    override fun followOne(id: Int) {
        val map = hashMapOf<String, Any>()
        Net.getData(mContext, UrlUtils.follows + id, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowOneSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<FollowResultBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    override fun followAllRecommend(ids: String) {
        val map = hashMapOf<String, Any>()
        map["ids"] = ids
        Net.postJson(mContext, UrlUtils.follows_batch, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowAllRecommendSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }

        })
    }

    /**
     * Posts id and ids together and expects a single RecommendPeopleBean back; failure goes to
     * recomUserfail rather than onFail.
     */
    override fun recomUser(id: String, ids: String) {
        val map = hashMapOf<String, Any>()
        map["id"] = id
        map["ids"] = ids
        Net.postJson(mContext, UrlUtils.recomUser, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.recomUserSuccess(Convert.fromJson(JSON.toJSONString(data),object : TypeToken<RecommendPeopleBean>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.recomUserfail()
            }

        })
    }


}
