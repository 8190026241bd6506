/*
 * Requests the coupon list from the coupon_cardlist endpoint and routes the result to the attached
 * view. Successful data is turned back into JSON with fastjson and parsed by Convert into a
 * CouponsBean list, and errors are split into network failures and other failures.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coupons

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

class CouponsPresenter(context: Context) : BaseKPresenter<CouponsContract.View>(context), CouponsContract.Presenter {

    override fun getData(page: Int) {
        val map: MutableMap<String, Any> = mutableMapOf()
        Net.getData(mContext, UrlUtils.coupon_cardlist, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The ?. call drops the result whenever mRootView is null. The TypeToken gives
                // Convert the full List<CouponsBean> type for parsing.
                mRootView?.onDataSuccess(Convert.fromJson<List<CouponsBean>>(JSON.toJSONString(data), object : TypeToken<List<CouponsBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // HTTP, timeout, unknown-host and storage exceptions go to onNetWorkFail, which
                // shows the no-network view; anything else goes to onFail.
                if (apiException is HttpException || apiException is SocketTimeoutException || apiException is UnknownHostException || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    // A null exception passes the text "null", because toString is applied to the
                    // null message.
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }
}
