/*
 * Starts a deposit payment and passes the result to the attached wallet view. onPay posts the
 * amount, payType and couponIds fields to UrlUtils.deposit. On success, the data goes through
 * fastjson and Convert to become a PayBean. On failure, the view's onFail is called.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class WalletPresenter(context: Context) : BaseKPresenter<WalletContract.View>(context), WalletContract.Presenter {
    override fun onPay(amount: Int, payType: Int) {
        val map = HashMap<String, Any>()
        map["amount"] = amount
        map["payType"] = payType
        // couponIds is always sent as an empty list, since onPay takes no coupon argument.
        map["couponIds"] = ArrayList<String>()
        Net.postJson(mContext, UrlUtils.deposit, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onPaySuccess(
                        Convert.fromJson(
                            JSON.toJSONString(data),
                            object : TypeToken<PayBean?>() {}.type
                        )
                    )
                }
            }

            override fun onError(apiException: Throwable?) {
                if (mRootView != null) {
                    // The view gets an empty string instead of the exception text.
                    mRootView!!.onFail("")
                }
            }
        })
    }
}
