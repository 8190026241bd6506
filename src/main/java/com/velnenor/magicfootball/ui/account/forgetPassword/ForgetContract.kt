/*
 * Declares the password recovery contract: the presenter requests a code and resets the password,
 * and the view receives each success or a failure message.
 */
package com.velnenor.magicfootball.ui.account.forgetPassword

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface ForgetContract {

    interface View : IBaseView {
        fun onGetCodeSuccess(bean: ResetCodeBean)

        fun onResetPasswordSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getCode(phone: String)

        fun resetPassword(restToken: String, captcha: String, password: String)
    }

}
