/*
 * Requests one page of history for a type and a planId cursor as a JSON POST to UrlUtils.ever, and
 * reports the outcome to the attached view. On success the data is re-serialized with fastjson and
 * parsed into a List of HistoryBean with a Gson TypeToken; errors are split into network failures
 * and other failures.
 */
package com.velnenor.magicfootball.ui.main.list.history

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

class HistoryPresenter(mContext: Context) : BaseKPresenter<HistoryContract.View>(mContext),
    HistoryContract.Presenter {
        override fun getData(type:Int,planId:String) {
        val params = HashMap<String, Any>()
        params["type"] = type
        params["planId"] = planId
        Net.postJson(mContext, UrlUtils.ever, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // mRootView is null-checked, so results that arrive after the view has detached
                // are dropped.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<HistoryBean>>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
                // These four exception types count as network failures; anything else, including a
                // null exception, goes to onFail, and a missing message arrives there as the text
                // "null".
                if (apiException is HttpException || apiException is SocketTimeoutException || apiException is UnknownHostException || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }
}
