/*
 * Defines the contract between the withdrawal screen and its presenter. Presenter methods start
 * requests, and View methods receive each successful result. withdraw and bindCard take a captcha
 * token that only comes from an earlier getCode or getCodeBank result, so a code request must
 * succeed first.
 */
package com.velnenor.magicfootball.ui.main.mine.income.withdraw

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.setting.safe.BankInfoBean
import com.velnenor.magicfootball.ui.main.mine.setting.safe.CaptchaBean

/**
 * 提现
 */
interface WithDrawContract {

    interface View : IBaseView {
        fun onInfoSuccess(bean: WithDrawInfo)
        fun onGetCodeSuccess(bean: CaptchaBean)
        fun withDrawSuccess(msg: String)
        fun onGetCodeBankSuccess(bean: CaptchaBean)
        fun onBankInfoSuccess(bean: BankInfoBean)
        fun onBindSuccess(msg: String)

    }

    interface Presenter : IPresenter<View> {
        fun getInfo()
        fun getCode()
        fun withdraw(captchaToken: String, captcha: String, bankId: String, amount: String)
        fun getBankInfo(num: String)
        fun getCodeBank()
        fun bindCard(
            captchaToken: String, captcha: String, bankUser: String,
            bankNo: String, bankName: String, bankCode: String, bankPhone: String
        )
    }
}
