/*
 * Sends the two password recovery requests through Net.postJson and forwards each outcome to the
 * attached view. getCode posts the phone number and turns the untyped response data into a
 * ResetCodeBean. resetPassword posts the token, captcha and password, then hands the server's info
 * text to the view. Both requests route errors to the view's onFail.
 */
package com.velnenor.magicfootball.ui.account.forgetPassword

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class ForgetPresenter(context: Context) : BaseKPresenter<ForgetContract.View>(context), ForgetContract.Presenter {

    override fun getCode(phone: String) {
        val params = hashMapOf<String, String>()
        params["phone"] = phone
        Net.postJson(
            mContext,
            UrlUtils.back_captcha,
            params,
            object : Net.Callback() {

                override fun onSuccess(data: Any?, info: String?) {
                    // The untyped data is written to a JSON string with fastjson and read back
                    // through Convert with a Gson TypeToken to get a ResetCodeBean. The ?. call
                    // drops the result when mRootView is null.
                    mRootView?.onGetCodeSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<ResetCodeBean>() {}.type))
                }

                override fun onError(apiException: Throwable?) {
                    // toString runs on a nullable message, so a missing exception or message
                    // reaches the view as the text "null".
                    mRootView?.onFail(apiException?.message.toString())
                }

            })
    }

    override fun resetPassword(restToken: String, captcha: String, password: String) {
        val params = hashMapOf<String, String>()
        // The token from the code response is sent under the key searchToken.
        params["searchToken"] = restToken
        params["captcha"] = captcha
        params["password"] = password
        Net.postJson(
            mContext,
            UrlUtils.back_password,
            params,
            object : Net.Callback() {

                override fun onSuccess(data: Any?, info: String?) {
                    // Passes info, the response message, rather than data, to the view.
                    mRootView?.onResetPasswordSuccess(info!!)
                }

                override fun onError(apiException: Throwable?) {
                    mRootView?.onFail(apiException?.message.toString())
                }

            })
    }

}
