/*
 * Posts the id to the analysis_stats endpoint and reports the result to the attached view. Success
 * data is converted into a TeamBean, and failures are split into network-level errors and all
 * others.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.team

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

class TeamPresenter(context: Context) : BaseKPresenter<TeamContract.View>(context), TeamContract.Presenter {
    override fun getData(id: Int) {
        val map = HashMap<String, Any>()
        map["id"] = id
        Net.postJson(mContext, UrlUtils.analysis_stats, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The data arrives untyped, so fastjson turns it back into a JSON string, and
                // Convert.fromJson parses that with the TeamTypeToken type; the call is skipped
                // when mRootView is null.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data),TeamTypeToken().type))
            }

            override fun onError(apiException: Throwable?) {
                // HTTP, timeout, unknown-host and storage errors go to onNetWorkFail; any other
                // error, including null, goes to onFail as message text, which becomes "null" when
                // absent.
                when (apiException) {
                    is HttpException,is SocketTimeoutException, is UnknownHostException, is StorageException -> {
                        mRootView?.onNetWorkFail(apiException)
                    }
                    else -> {
                        mRootView?.onFail(apiException?.message.toString())
                    }
                }
            }
        })
    }
}
