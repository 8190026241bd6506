/*
 * Requests a match's odds by id and turns the reply into an IndexBean for the attached view, or
 * sorts failures into network errors and other errors. A result reaches the view only if a view is
 * attached when the callback runs.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.index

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

class IndexPresenter(con: Context) : BaseKPresenter<IndexContract.View>(con), IndexContract.Presenter {
    override fun getData(id: Int) {
        val map = hashMapOf<String, Any>()
        map["id"] = id
        Net.postJson(mContext, UrlUtils.analysis_odds,map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.apply {
                    // The untyped data is serialized back to JSON text and parsed again with the
                    // TypeToken type to get an IndexBean.
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<IndexBean>() {}.type
                    onDataSuccess(Convert.fromJson(json, type) as IndexBean)
                }
            }

            override fun onError(apiException: Throwable?) {
                when (apiException) {
                    is HttpException, is SocketTimeoutException, is UnknownHostException, is StorageException -> {
                        mRootView?.apply {
                            onNetWorkFail(apiException)
                        }
                    }
                    else -> {
                        mRootView?.apply {
                            // A null exception or a null message gives the text "null" here.
                            onFail(apiException?.message.toString())
                        }
                    }
                }
            }
        })
    }

}
