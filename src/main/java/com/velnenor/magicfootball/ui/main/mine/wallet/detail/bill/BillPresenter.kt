/*
 * Requests one page of bills by appending the id to pay_billCoins and sending an empty map. The
 * response data is re-serialized with fastjson and parsed into a List<BillBean> through Convert
 * and a Gson TypeToken. Results and errors reach the view only while mRootView is set.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.bill

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class BillPresenter: BaseKPresenter<BillContract.View>,BillContract.Presenter{
    constructor(context: Context) : super(context)

    override fun getData(id:Int) {

        val map = HashMap<String, Any>()
        // An id of 0 fetches the first page, and a bill id fetches the page that follows it.
        Net.getData(mContext, UrlUtils.pay_billCoins+id, map, netCallback = object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The TypeToken keeps the List<BillBean> element type, which a plain class literal
                // would lose.
                mRootView?.onDataSuccess(Convert.fromJson<List<BillBean>>(
                    JSON.toJSONString(data),
                    object : TypeToken<List<BillBean>>() {}.type
                ))
            }
            // Errors go to the view's onFail, which ends the refresh and load-more spinners.
            override fun onError(apiException: Throwable?) {
                // When the exception is null, the message becomes the text "null" through Kotlin's
                // toString on a nullable value.
                mRootView?.onFail(apiException?.message.toString())
            }
        })

    }

}
