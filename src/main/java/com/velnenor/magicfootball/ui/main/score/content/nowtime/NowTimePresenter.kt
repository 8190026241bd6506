/*
 * Carries out NowTimeContract.Presenter with two requests sent through Net.postJson. getLiveData
 * posts an empty body and turns the reply into a TimeScoreBean. onFollow posts a match id and
 * passes on the server's info message. Both methods report back through mRootView, so a reply that
 * arrives when no view is attached is dropped.
 */
package com.velnenor.magicfootball.ui.main.score.content.nowtime

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.score.content.TimeScoreBean

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap

class NowTimePresenter(context: Context) : BaseKPresenter<NowTimeContract.View>(context), NowTimeContract.Presenter {

    override fun getLiveData() {
        // The live request carries no parameters, so the body is an empty JSON object.
        val map = HashMap<String, Any>()
        Net.postJson(mContext, UrlUtils.live, map, object : Net.Callback() {
            override fun onError(apiException: Throwable?) {
                // Timeouts, unknown hosts, HTTP and storage errors go to onNetWorkFail. Any other
                // throwable goes to onFail with its message, and a null throwable or message
                // reaches the view as the text "null".
                if (apiException is HttpException
                        || apiException is SocketTimeoutException
                        || apiException is UnknownHostException
                        || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    // The generic data is written back to JSON with fastjson and then parsed into
                    // TimeScoreBean with an explicit TypeToken type, so nested lists get their
                    // element types.
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<TimeScoreBean>() {}.type
                    val bean = Convert.fromJson<TimeScoreBean>(json,type)
                    it.onDataSuccess(bean)
                }
            }
        })
    }

    override fun onFollow(id: String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        Net.postJson(mContext, UrlUtils.follow, map, object : Net.Callback() {
            override fun onError(apiException: Throwable?) {
                // Unlike getLiveData, every follow error goes to onFail, including network errors.
                mRootView?.onFail(apiException?.message.toString())
            }

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    // On success the view gets the server's info text, not the response data.
                    it.onFollowSuccess(info!!)
                }
            }
        })
    }
}
