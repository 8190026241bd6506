/*
 * Pairs a view and presenter for binding a new phone: the presenter requests a code by phone, then
 * binds with only the captcha.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe.editphone

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface EditNewContract {

    interface View : IBaseView {

        fun onGetCodeSuccess(msg:String)

        fun onBindPhoneSuccess(msg:String)

    }

    interface Presenter : IPresenter<View> {

        fun getCode(phone:String)

        fun bindPhone(captcha:String)

    }

}
