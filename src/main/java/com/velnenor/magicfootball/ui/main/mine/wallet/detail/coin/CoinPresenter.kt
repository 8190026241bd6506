/*
 * Fetches one page of coin records and routes the result to the attached view. The row key is
 * appended to the request URL and no extra parameters are sent. A successful result is
 * re-serialized to JSON and parsed into CoinBean rows. Errors are split into network failures and
 * all other failures.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coin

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

class CoinPresenter(context: Context) :
    BaseKPresenter<CoinContract.View>(context), CoinContract.Presenter {
    override fun getData(id: Int) {
        val paraMap = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.pay_NormalCoin + id, paraMap, object : Net.Callback() {
            override fun onSuccess(result: Any?, msg: String?) {
                // Nothing is delivered when no view is attached.
                mRootView?.let {
                    val Json = JSON.toJSONString(result)
                    val type = object : TypeToken<List<CoinBean>>() {}.type
                    val beanList = Convert.fromJson<List<CoinBean>>(Json, type)
                    it.onDataSuccess(beanList)
                }
            }

            override fun onError(e: Throwable?) {
                when (e) {
                    is HttpException, is SocketTimeoutException, is UnknownHostException, is StorageException -> {
                        mRootView?.onNetWorkFail(e)
                    }
                    else ->
                        mRootView.let {
                            // A null error becomes the text "null", because toString is called on
                            // the null message.
                            mRootView?.onFail(e?.message.toString())
                        }
                }
            }

        })
    }
}
