/*
 * Posts the match id to UrlUtils.analysis and hands the parsed AnalyzeBean to the attached view.
 * Failures go either to the view's network-failure hook or to its generic failure hook, depending
 * on the exception type.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.analyze

import android.content.Context
import com.alibaba.fastjson.JSON
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class AnalyzePresenter(context: Context) : BaseKPresenter<AnalyzeContract.View>(context), AnalyzeContract.Presenter {
    override fun getData(id: Int) {
        val params = HashMap<String, Any>()
        params["id"] = id
        Net.postJson(mContext, UrlUtils.analysis, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The untyped payload is re-serialized with fastjson and then parsed into
                // AnalyzeBean through the Gson type token. If no view is attached, mRootView is
                // null and the result is dropped.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), AnalyzeBeanTypeToken().type))
            }

            override fun onError(apiException: Throwable?) {
                // HTTP, timeout, unknown-host and storage exceptions count as network failures.
                // Anything else reports its message text, which becomes the string "null" when the
                // exception or its message is null.
                if (apiException is HttpException
                        || apiException is SocketTimeoutException
                        || apiException is UnknownHostException
                        || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }

}
