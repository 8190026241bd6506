/*
 * Pairs a view and presenter for confirming the current phone: the presenter requests a code
 * without arguments, then checks the typed captcha.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe.editphone

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface EditOldContract {

    interface View : IBaseView {

        fun onGetCodeSuccess(msg:String)

        fun onCheckCodeSuccess(msg:String)

    }

    interface Presenter : IPresenter<View> {

        fun getCode()

        fun checkCode(captcha:String)

    }

}
