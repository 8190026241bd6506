/*
 * Pairs each Presenter request with the View callback that receives its parsed result, for example
 * getBankInfo with onBankInfoSuccess and unBind with unBiundSuccess. Failures reach the view
 * through onFail, which View inherits from IBaseView.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.account.login.PhoneLoginBean

interface SafeContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: SafeBean)
        fun onQQLoginSuccess(bean: PhoneLoginBean)
        fun onWXLoginSuccess(bean: PhoneLoginBean)
        fun onWeiBoLoginSuccess(bean: PhoneLoginBean)
        fun onGetCodeSuccess(bean: CaptchaBean)
        fun onBindSuccess(msg: String)
        fun onBankInfoSuccess(bean: BankInfoBean)
        fun unBiundSuccess(msg: String, type: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun loginByQQ(accessToken: String, openid: String)
        fun loginByWX(code: String)
        fun loginByWeiBo(accessToken: String, uid: String)
        fun unBind(type: String)
        fun getCode(phone: String)
        /**
         * The captcha token and code travel in the same request as the card fields; the presenter
         * keeps no captcha state, so the caller must pass both.
         */
        fun bindCard(captchaToken: String, captcha: String, bankUser: String, bankNo: String, bankName: String, bankCode: String, bankPhone: String)
        fun getBankInfo(num: String)

    }

}
