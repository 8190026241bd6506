/*
 * Requests the coupon list by POSTing listType and amount to coupon_list, converts the response
 * into MyCouponsBean objects and reports to the attached view, sorting errors into network
 * failures and other failures.
 */
package com.velnenor.magicfootball.ui.main.mine.couponscenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.home.detail.mycoupons.MyCouponsBean
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class CouponsListPresenter (context: Context): BaseKPresenter<CouponsListContract.View>(context),
        CouponsListContract.Presenter {

    override fun getData(listType: Int, amount: Int) {
        val map = HashMap<String, Any>()
        map["listType"] = listType
        map["amount"] = amount

        Net.postJson(mContext, UrlUtils.coupon_list, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.apply {
                    // The payload is re-serialized with fastjson and parsed with Gson into a typed
                    // list; nothing is delivered if no view is attached.
                    val json =JSON.toJSONString(data)
                    onDataSuccess(Convert.fromJson(json, object : TypeToken<List<MyCouponsBean>>() {}.type))
                }
            }
            override fun onError(apiException: Throwable?) {
                // Only these four exception types call onNetWorkFail, which the activity uses to
                // show its no-network view; any other error reaches onFail with the message text,
                // or "null" when there is none.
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
