/*
 * Fetches one page of income records by posting id and type as JSON to the bill vouchers endpoint.
 * The response payload is turned back into JSON text with fastjson and then parsed into a
 * ShenJiBean list for the view. Request errors are passed to onNetWorkFail.
 */
package com.velnenor.magicfootball.ui.main.mine.income

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji.ShenJiBean

class InComePresenter(context: Context) : BaseKPresenter<InComeContract.View>(context), InComeContract.Presenter {
    override fun getData(id: Int, type: Int) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["type"] = type
        Net.postJson(mContext, UrlUtils.pay_billVouchers, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The safe call skips delivery when no view is set. The TypeToken carries the
                // generic List<ShenJiBean> type so the parser can build typed elements.
                mRootView?.onDataSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<ShenJiBean>>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onNetWorkFail(apiException)
            }
        })
    }

}
