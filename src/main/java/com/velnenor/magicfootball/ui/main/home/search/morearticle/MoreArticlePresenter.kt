/*
 * Sends the article search screen's requests over the network and passes the replies back to the
 * attached view. Each method fills a parameter map and calls Net.postJson or Net.getData with an
 * endpoint from UrlUtils. Each call supplies a Net.Callback whose onSuccess forwards to mRootView.
 * Typed replies are rebuilt in two steps: fastjson writes the untyped data back to JSON, then Gson
 * reads it into the target bean. mRootView is reached through a safe call, so a reply that finds
 * it null is dropped.
 */
package com.velnenor.magicfootball.ui.main.home.search.morearticle

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.search.SearchResultBean
import com.velnenor.magicfootball.utils.ToastUtil

import java.util.HashMap

class MoreArticlePresenter(context: Context) :
    BaseKPresenter<MoreArticleContract.View>(context),
    MoreArticleContract.Presenter {
    /**
     * Requests one page of search results limited to articles by the fixed type value. The page
     * number is passed through as given, so the caller does the paging.
     */
    override fun searchData(word: String, page: Int) {

        val params: MutableMap<String, Any> = HashMap<String, Any>()


        params["word"] = word
        params["page"] = page
        params["type"] = "article"


        Net.postJson(
            mContext, UrlUtils.search,
            params, object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    // The round trip through JSON.toJSONString is needed because data arrives
                    // untyped; Gson then maps it onto SearchResultBean through the TypeToken.
                    mRootView?.onSearchResultSuccess(
                        Convert.fromJson(
                            JSON.toJSONString(data),
                            object : TypeToken<SearchResultBean>() {}.type
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    // A failed search still reaches the view through onFail, with an empty string
                    // in place of a message; the Throwable is not passed on.
                    mRootView?.onFail("")
                }
            })
    }

    override fun collect(id: Int) {

        val params: Map<String, Any> = HashMap<String, Any>()

        // The article id goes into the path and the map stays empty: for id 42 the URL is
        // topics_collect followed by "42/favorites".
        Net.getData(
            mContext, UrlUtils.topics_collect + "$id/favorites",
            params, object : Net.Callback() {

                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.onCollectSuccess(info!!)
                }

                override fun onError(apiException: Throwable?) {

                }
            })
    }

    override fun uncollect(id: Int) {

        val params: MutableMap<String, Any> = HashMap<String, Any>()

        // Cancelling sends a POST with the id under the key ids, whereas collect puts the id in
        // the path.
        params["ids"] = id

        Net.postJson(
            mContext, UrlUtils.favorites_cancel,
            params, object : Net.Callback() {

                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.unCollectSuccess(info!!)
                }

                override fun onError(apiException: Throwable?) {

                }
            })
    }

    override fun follow(id: Int) {

        val params: Map<String, Any> = HashMap<String, Any>()

        // The user id is appended directly to follows, so for id 7 the URL is the follows base
        // followed by "7".
        Net.getData(
            mContext, UrlUtils.follows + id,
            params, object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    // The info text is shown as a toast only when the server sent one, and before
                    // the view receives the parsed FollowResultBean.
                    if (info != null) {
                        ToastUtil.showToast(info)
                    }
                    mRootView?.onFollowSuccess(
                        Convert.fromJson(
                            JSON.toJSONString(data),
                            object : TypeToken<FollowResultBean>() {}.type
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {

                }
            })
    }


    override fun unfollow(id: Int) {

        val params: Map<String, Any> = HashMap<String, Any>()

        Net.getData(
            mContext, UrlUtils.follows_cancel + id,
            params, object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.unFollowSuccess(info!!)
                }

                override fun onError(apiException: Throwable?) {

                }
            })
    }

    override fun getReportList(type: String) {

        val params: Map<String, Any> = HashMap<String, Any>()

        // type is appended to the dict endpoint to pick which list is fetched; the reply is parsed
        // into a List of CustomBean.
        Net.getData(
            mContext, UrlUtils.dict + type,
            params, object : Net.Callback() {

                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.onReportListSuccess(
                        Convert.fromJson(
                            JSON.toJSONString(data),
                            object : TypeToken<List<CustomBean>>() {}.type
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                }
            })
    }

    override fun onReport(
        id: Int,
        category: Int,
        reportTypeId: Int,
        reportType: String,
        reason: String
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["id"] = id
        params["category"] = category
        params["reportTypeId"] = reportTypeId
        params["reportType"] = reportType
        params["reason"] = reason

        Net.postJson(
            mContext, UrlUtils.topics_reports,
            params, object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.onReportSuccess(info!!)
                }

                override fun onError(apiException: Throwable?) {
                }
            })
    }

    /**
     * As in follow, the user id goes into the path; a failure reaches onFail with an empty
     * message, as in searchData.
     */
    override fun freedomUser(id: Int) {
        val params = HashMap<String, Any>()
        Net.getData(
            mContext,
            UrlUtils.freedom_user + id, params,
            object : Net.Callback() {

                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.onFreeDomUserSuccess(info!!)
                }

                override fun onError(apiException: Throwable?) {
                    mRootView?.onFail("")
                }
            })
    }
}
