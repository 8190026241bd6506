/*
 * Requests one page of comment notifications and sends the outcome to the attached view. Success
 * data is decoded into a CommendBean, and errors are split into network failures and other
 * failures.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.commend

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

class CommendListPresenter(context: Context) : BaseKPresenter<CommendListContract.View>(context), CommendListContract.Presenter {

    override fun getData(page: Int) {
        val params = HashMap<String, Any>()
        params["pageNo"] = page
        Net.postJson(mContext,
            UrlUtils.message_comment,
            params,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?){
                    // The untyped data is written back to JSON with fastjson and then parsed by
                    // Convert with a Gson type token into a CommendBean; if no view is attached,
                    // the result is dropped.
                    mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<CommendBean>() {}.type))
                }

                override fun onError(apiException: Throwable?) {
                    // Only these four exception types count as network failures; anything else
                    // goes to onFail, where a null exception or a null message arrives as the text
                    // "null".
                    if (apiException is HttpException
                        || apiException is SocketTimeoutException
                        || apiException is UnknownHostException
                        || apiException is StorageException
                    ) {
                        mRootView?.onNetWorkFail(apiException)
                    } else {
                        mRootView?.onFail(apiException?.message.toString())
                    }
                }
            })
    }
}
