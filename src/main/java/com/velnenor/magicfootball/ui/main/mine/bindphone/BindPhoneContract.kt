/*
 * Connects the bind-phone screen to its presenter. The presenter requests a code, submits it for
 * binding and registers an invite code, and the View hears the code and bind results.
 */
package com.velnenor.magicfootball.ui.main.mine.bindphone

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface BindPhoneContract {
    interface View : IBaseView {
        fun onGetCodeSuccess(msg: String)
        fun onBindPhoneSuccess(wxLoginBean: WXLoginBean)
    }

    interface Presenter : IPresenter<View> {
        fun getCode(phone: String, type: String)
        fun bindPhone(captcha: String, type: String)
        fun bindInviteCode(inviteCode: String)
    }
}
