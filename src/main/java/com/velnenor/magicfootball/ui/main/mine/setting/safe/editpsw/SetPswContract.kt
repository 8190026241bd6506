/*
 * Defines how the password screen and its presenter talk: the presenter takes plain-text passwords
 * to submit, and the view gets the server's success message back.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe.editpsw

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface SetPswContract {
    interface View : IBaseView {
        fun onSetPasswordSuccess(msg: String)
        fun onReSetPasswordSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun setPassword(password: String)
        fun resetPassword(oldPassword: String,newPassword:String)
    }
}
