/*
 * Declares the login contract between a screen and its presenter: one request per sign-in route
 * plus SMS code and invite binding, answered by one typed success callback per route.
 */
package com.velnenor.magicfootball.ui.account.login

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface LoginContract {
    interface Presenter : IPresenter<View> {
        fun getCode(phone: String)
        fun login(loginToken: String, captcha: String)
        fun loginByWX(code: String)
        fun loginByPassword(phone: String, password: String)
        fun loginByQQ(accessToken: String, openid: String)
        fun loginByWeiBo(accessToken: String, uid: String)
        fun bindInviteCode(inviteCode: String)
    }

    /**
     * Every route reports failure through onFail, which comes from IBaseView, so only successes
     * get their own methods here.
     */
    interface View : IBaseView {
        fun onCodeSuccess(
            bean: SendCodeBean
        )

        fun onLoginSuccess(bean: PhoneLoginBean)
        fun onWXLoginSuccess(bean: PhoneLoginBean)
        fun onPasswordLoginSuccess(bean: PhoneLoginBean)
        fun onQQLoginSuccess(bean: PhoneLoginBean)
        fun onWeiBoLoginSuccess(bean: PhoneLoginBean)
    }
}
