/*
 * Makes the leaderboard's network calls through Net and hands the results back to the attached
 * view. Each callback runs inside mRootView?.run, so a reply that arrives after the view is gone
 * is dropped. Page data arrives untyped, is written back to JSON with fastjson, and is read into a
 * RateBean through Convert using a Gson TypeToken. Follow and unfollow only pass on the server's
 * info message.
 */
package com.velnenor.magicfootball.ui.main.list.rank.ratelist

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import java.lang.reflect.Type

class RateListPresenter(context: Context) :
    BaseKPresenter<RateListContract.View>(context), RateListContract.Presenter {

    override fun getData(type: Int, pageNo: Int) {
        val params: MutableMap<String, Any> = java.util.HashMap()
        // type and pageNo are the only parameters posted to the rank endpoint.
        params["type"] = type
        params["pageNo"] = pageNo
        Net.postJson(mContext, UrlUtils.roi_rank, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    // The untyped data is serialised again so that the typed bean can be parsed
                    // from the string.
                    val gson = JSON.toJSONString(data)
                    val listType: Type = object : TypeToken<RateBean?>() {}.getType()
                    onDataSuccess(Convert.fromJson(gson, listType))
                }
            }

            // A failed page goes to onNetWorkFail, which rolls the page back and stops the
            // spinners; follow errors keep using onFail.
            override fun onError(exception: Throwable?) {
                mRootView?.run {
                    onNetWorkFail(exception ?: Exception())
                }
            }
        })
    }

    override fun follow(id: Int) {
        val params: MutableMap<String, Any> = java.util.HashMap()
        // The user id is appended to the follow URL path, and the params map stays empty.
        Net.getData(mContext, UrlUtils.follows + id, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    onFollowSuccess(info!!)
                }
            }

            override fun onError(exception: Throwable?) {
                mRootView?.run {
                    onFail("")
                }
            }
        })
    }

    override fun unfollow(id: Int) {
        val params: MutableMap<String, Any> = java.util.HashMap()
        // Works like follow but uses the cancel URL, and the view hears about it through
        // unFollowSuccess.
        Net.getData(mContext, UrlUtils.follows_cancel + id, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    unFollowSuccess(info!!)
                }
            }

            override fun onError(exception: Throwable?) {

            }
        })
    }


}
