/*
 * Runs the current-phone check: getCode fetches a code with an empty map through Net.getData on
 * UrlUtils.rest_captcha, and checkCode posts the captcha to UrlUtils.rest_phone. Successes forward
 * the server's info message to the view, and errors go to onFail with the exception message.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe.editphone

import android.content.Context

import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class EditOldPresenter (context:Context): BaseKPresenter<EditOldContract.View>(context), EditOldContract.Presenter {

    override fun getCode() {
        var map=HashMap<String,String>()
        Net.getData(mContext,UrlUtils.rest_captcha,map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onGetCodeSuccess(info!!)
            }
            override fun onError(apiException: Throwable?) {
                // Calling toString on a null message or exception yields the text "null", so
                // onFail always receives a non-null string.
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun checkCode(captcha: String) {
        var map=HashMap<String,String>()
        map["captcha"] = captcha
        Net.postJson(mContext,UrlUtils.rest_phone,map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onCheckCodeSuccess(info!!)
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
