/*
 * Loads one score detail item by id and sends follow requests, delivering results to the attached
 * view through mRootView with safe calls. getData appends the id to the detail URL and issues a
 * GET with an empty parameter map, while onFollow posts the id in a JSON map. Only getData sorts
 * its failures, so that connection-level exceptions reach a separate view callback.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean

import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ScoreDetailPresenter(context: Context) : BaseKPresenter<ScoreDetailContract.View>(context),
    ScoreDetailContract.Presenter {

    override fun onFollow(id: String) {
        val map = hashMapOf<String, String>()
        map["id"] = id

        Net.postJson(mContext, UrlUtils.follow, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun getData(id: Int) {
        // The id is appended directly to UrlUtils.detail, so id 42 adds "42" to the end of that
        // string with no separator.
        val u = "${UrlUtils.detail}$id"
        Net.getData(mContext, u, hashMapOf(), object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The payload is turned back into JSON text with fastjson, and Convert.fromJson
                // parses it into a single ScoreItemBean.
                mRootView?.onDataSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<ScoreItemBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                // Connection-level failures are reported separately from API errors
                when (apiException) {
                    is HttpException, is SocketTimeoutException, is UnknownHostException, is StorageException -> {
                        mRootView?.onNetWorkFail(apiException)
                    }
                    else -> {
                        // Any other exception, and a null one, falls through to onFail with its
                        // message text.
                        mRootView?.onFail(apiException?.message.toString())
                    }
                }

            }

        })
    }
}
