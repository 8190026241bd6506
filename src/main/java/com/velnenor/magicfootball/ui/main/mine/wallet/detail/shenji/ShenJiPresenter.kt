/*
 * Posts one JSON request per page to pay_billVouchers with the cursor id and a fixed type of 2,
 * then passes the result to the attached view. The untyped reply data is re-serialised with
 * fastjson and parsed by Convert into a List<ShenJiBean>. Connection-type exceptions go to
 * onNetWorkFail and every other error goes to onFail. Each callback uses mRootView?, so nothing is
 * delivered while no view is attached.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji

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

class ShenJiPresenter(context: Context) : BaseKPresenter<ShenJiContract.View>(context),
    ShenJiContract.Presenter {

    override fun getData(id: Int) {
        val map: HashMap<String, Any> = HashMap()
        // id is the paging cursor: 0 for the first page, otherwise the id of the last record
        // already shown.
        map["id"] = id
        map["type"] = 2

        Net.postJson(mContext, UrlUtils.pay_billVouchers, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The TypeToken keeps the List's element type, so the items come back as
                // ShenJiBean objects.
                mRootView?.onDataSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<ShenJiBean>>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                when (apiException) {
                    is HttpException -> {
                        mRootView?.onNetWorkFail(apiException)
                    }
                    is SocketTimeoutException -> {
                        mRootView?.onNetWorkFail(apiException)
                    }
                    is UnknownHostException -> {
                        mRootView?.onNetWorkFail(apiException)
                    }
                    is StorageException -> {
                        mRootView?.onNetWorkFail(apiException)
                    }
                    else -> {
                        // A null exception, or one without a message, is passed as the text
                        // "null", because toString on a null value gives that string.
                        mRootView?.onFail(apiException?.message.toString())
                    }
                }
            }
        })
    }
}
