/*
 * Sends the new-phone requests through Net.postJson and forwards each success message to the
 * attached view. getCode posts the phone to UrlUtils.captcha, and bindPhone posts only the captcha
 * to UrlUtils.bind.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe.editphone

import android.content.Context

import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class EditNewPresenter (context:Context): BaseKPresenter<EditNewContract.View>(context), EditNewContract.Presenter {

    override fun getCode(phone: String) {
        var map=HashMap<String,String>()
        map["phone"] = phone
        Net.postJson(mContext,UrlUtils.captcha,map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The safe call skips the callback when mRootView is null; info is asserted
                // non-null.
                mRootView?.onGetCodeSuccess(info!!)
            }
            override fun onError(apiException: Throwable?) {
            }
        })
    }

    override fun bindPhone(captcha: String) {
        var map=HashMap<String,String>()
        // The request body carries only the captcha key, so the phone typed earlier is not resent
        // here.
        map["captcha"] = captcha
        Net.postJson(mContext,UrlUtils.bind,map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onBindPhoneSuccess(info!!)
            }
            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
