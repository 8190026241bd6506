/*
 * Sends user search, follow and unfollow requests through Net and forwards the outcomes to the
 * attached view. Each method builds its own parameter map, and the response arrives later in a
 * Net.Callback. Results reach the view only while mRootView is non-null, because every delivery
 * goes through a safe call.
 */
package com.velnenor.magicfootball.ui.main.home.search.moreuser

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.home.search.SearchResultBean

class MoreUserPresenter(context: Context) : BaseKPresenter<MoreUserContract.View>(context),MoreUserContract.Presenter {
    override fun searchData(word: String, page:Int) {
        val param=HashMap<String,Any>()
        param["word"]=word
        param["page"]=page
        // The shared search endpoint is told to search type users, while word and page are passed
        // through unchanged.
        param["type"]="users"
        Net.postJson(mContext, UrlUtils.search,param,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // The untyped response data is written back to JSON text with fastjson, then
                // parsed by Convert into a SearchResultBean using the Gson TypeToken type.
                mRootView?.onSearchResultSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<SearchResultBean>() {}.type))
            }
            override fun onError(apiException: Throwable?) {
                // Failures reach the view as onFail with an empty message, so no exception details
                // are passed on.
                mRootView?.onFail("")
            }
        })
    }

    override fun follow(id: Int) {
        val param=HashMap<String,Any>()
        // The id is appended to the follows URL and the map stays empty, so the request data
        // travels only in the path.
        Net.getData(mContext,UrlUtils.follows+id,param,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // The server's info text becomes the success message shown by the view.
                mRootView?.onFollowSuccess(info!!)
            }
            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun unfollow(id: Int) {
        val param=HashMap<String,Any>()
        // Works like follow, but against the cancel URL, and it reports through unFollowSuccess.
        Net.getData(mContext,UrlUtils.follows_cancel+id,param,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unFollowSuccess(info!!)
            }
            override fun onError(apiException: Throwable?) {

            }
        })

    }
}
