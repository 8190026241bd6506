/*
 * Requests one page of likes by posting pageNo to the message_topic endpoint, then passes the
 * result to the attached view. Success data is turned back into JSON with fastjson and parsed into
 * LikeBean through Convert using a Gson type token. Errors are split: HTTP, timeout, unknown-host
 * and storage exceptions go to onNetWorkFail, and all others go to onFail. If no view is attached,
 * both callbacks do nothing.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.like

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

class LikeListPresenter(context: Context) : BaseKPresenter<LikeListContract.View>(context), LikeListContract.Presenter {
    override fun getData(page: Int) {
        val map = hashMapOf<String, Any>()
        map["pageNo"] = page

        Net.postJson(mContext!!, UrlUtils.message_topic, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.apply {
                    // data arrives as a generic object, so it is serialised first and then parsed
                    // into the typed bean.
                    val beanStr = JSON.toJSONString(data)
                    val mResultType = object : TypeToken<LikeBean>() {}.type
                    onDataSuccess(Convert.fromJson<LikeBean>(beanStr, mResultType) as LikeBean)
                }
            }

            override fun onError(apiException: Throwable?) {
                if (apiException is HttpException
                    || apiException is SocketTimeoutException
                    || apiException is UnknownHostException
                    || apiException is StorageException
                ) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    // A null exception yields the text "null", because toString is called on the
                    // null message.
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }
}
