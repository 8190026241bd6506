/*
 * Turns three history-screen requests into network calls and passes each reply to the attached
 * view: loading footprint records for an id, deleting by ids, and clearing all. Every callback
 * goes through mRootView?., so replies that arrive with no view attached are dropped. Only getData
 * separates connection-type failures from other errors; both delete calls report every error
 * through onFail.
 */
package com.velnenor.magicfootball.ui.main.mine.content.history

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

class HistoryPresenter  (context: Context) : BaseKPresenter<HistoryContract.View>(context),HistoryContract.Presenter {

    override fun getData(id:Int) {
        val httpParams = HashMap<String, Any>()
        httpParams["id"] = id
        Net.postJson(mContext, UrlUtils.users_view,httpParams , object : Net.Callback(){

            override fun onSuccess(data: Any?, info: String?) {
                // The untyped payload is written back to JSON with fastjson and parsed again
                // through Convert with a TypeToken, so a list of generic maps becomes a
                // List<FootPrintBean>.
                mRootView?.onDataSuccess( Convert.fromJson( JSON.toJSONString(data), object : TypeToken<List<FootPrintBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // HTTP, timeout, unknown-host and storage exceptions count as network failures;
                // anything else goes to onFail, where a null exception or null message becomes the
                // text "null".
                if (apiException is HttpException || apiException is SocketTimeoutException || apiException is UnknownHostException || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }

    override fun onDelete(id: String) {
        val httpParams = HashMap<String, Any>()
        httpParams["ids"] = id
        Net.postJson(mContext, UrlUtils.users_del,httpParams , object : Net.Callback(){

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onDeleteSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun onDeleteAll() {
        val httpParams = HashMap<String, Any>()
        // Clearing all calls the same users_del endpoint as onDelete, but through getData and with
        // no parameters.
        Net.getData(mContext, UrlUtils.users_del,httpParams , object : Net.Callback(){

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onDeleteAllSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
