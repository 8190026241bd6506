/*
 * Sends three JSON POST requests through Net and reports each result to the attached view,
 * checking mRootView for null in every callback. The finished and future score requests send empty
 * params. They turn the response data back into JSON with fastjson and parse it into a
 * TimeScoreBean through Convert. The follow request sends only the match id.
 */
package com.velnenor.magicfootball.ui.main.score.content

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ScoreContentPresenter(context: Context) : BaseKPresenter<ScoreContentContract.View>(context), ScoreContentContract.Presenter {

    override fun getFinishData() {
        val params = HashMap<String, Any>()
        Net.postJson(mContext, UrlUtils.finish, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                val it = mRootView
                if (it != null) {
                    // data arrives untyped, so it is written back to a JSON string before Convert
                    // parses it against the TimeScoreBean type token.
                    val fromJson = Convert.fromJson<TimeScoreBean>(JSON.toJSONString(data), object : TypeToken<TimeScoreBean>() {}.type)
                    it.onFinishDataSuccess(fromJson)
                }
            }

            override fun onError(apiException: Throwable?) {
                // These four exception types count as network failures and go to onNetWorkFail.
                // Anything else goes to onFail, and a null exception yields the text null.
                if (apiException is HttpException || apiException is SocketTimeoutException ||
                        apiException is UnknownHostException || apiException is StorageException
                ) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }

    override fun getFutureData() {
        val params = HashMap<String, Any>()
        Net.postJson(mContext, UrlUtils.future, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                val it = mRootView
                if (it != null) {
                    val fromJson = Convert.fromJson<TimeScoreBean>(JSON.toJSONString(data), object : TypeToken<TimeScoreBean>() {}.type)
                    it.onFutureDataSuccess(fromJson)
                }
            }

            override fun onError(apiException: Throwable?) {
                if (apiException is HttpException || apiException is SocketTimeoutException ||
                        apiException is UnknownHostException || apiException is StorageException
                ) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }

    override fun onFollow(id: String) {
        val params = HashMap<String, Any>()
        params["id"] = id
        Net.postJson(mContext, UrlUtils.follow, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                val it = mRootView
                if (it != null) {
                    // info!! requires the success callback to carry a message, and a null info
                    // throws NullPointerException.
                    it.onFollowSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {
                // Unlike the score requests, every follow error goes to onFail, with no separate
                // network case.
                val it = mRootView
                if (it != null) {
                    it.onFail(apiException?.message.toString())
                }
            }
        })
    }

}
