/*
 * Sends password requests as JSON maps through Net.postJson and passes the results back to the
 * view. setPassword posts "password" to the set endpoint, and resetPassword posts "oldPassword"
 * and "newPassword" to the reset endpoint. On success, both report through onSetPasswordSuccess
 * with the server's info text; errors go to onFail with the exception message. When mRootView is
 * null, the safe call drops the result.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe.editpsw

import android.content.Context

import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class SetPswPresenter constructor(context: Context) : BaseKPresenter<SetPswContract.View>(context), SetPswContract.Presenter {

    override fun setPassword(password: String) {
        val paramMap = HashMap<String, String>()
        paramMap["password"] = password
        Net.postJson(mContext, UrlUtils.login_set_password, paramMap, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onSetPasswordSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                // If the exception or its message is null, toString() turns it into the text
                // "null" rather than failing.
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun resetPassword(oldPassword: String,newPassword:String) {
        val paramMap = HashMap<String, String>()
        paramMap["oldPassword"] = oldPassword
        paramMap["newPassword"] = newPassword
        Net.postJson(mContext, UrlUtils.login_rest_password, paramMap, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onSetPasswordSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

}
