/*
 * Sends the withdrawal screen's network requests and hands each result to the attached view. Every
 * method builds a parameter map, calls Net.getData or Net.postJson with a UrlUtils endpoint, and
 * in its callback either turns the returned data into a typed bean or passes the server's info
 * message to a view method. The captcha fetches produce the captchaToken and captcha values that
 * withdraw and bindCard send. Every error path ends in onFail with the exception's message.
 * Because mRootView is accessed with a safe call, a detached view gets nothing.
 */
package com.velnenor.magicfootball.ui.main.mine.income.withdraw

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.setting.safe.BankInfoBean
import com.velnenor.magicfootball.ui.main.mine.setting.safe.CaptchaBean

class WithDrawPresenter(context: Context) : BaseKPresenter<WithDrawContract.View>(context), WithDrawContract.Presenter {

    //获取验证码
    override fun getCode() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.account_captcha, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The untyped response data is serialized back to JSON with fastjson, then parsed
                // by Convert through a Gson TypeToken into a CaptchaBean; getInfo and getBankInfo
                // use the same round trip for their own bean types.
                mRootView?.onGetCodeSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<CaptchaBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // The string template gives the text "null" when the exception or its message is
                // null, so onFail always receives a non-null string.
                mRootView?.onFail("${apiException?.message}")
            }

        })
    }

    //获取提现信息
    override fun getInfo() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.account_viewInfo, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onInfoSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<WithDrawInfo>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("${apiException?.message}")
            }

        })
    }

    //申请提现
    override fun withdraw(captchaToken: String, captcha: String, bankId: String, amount: String) {
        val map = HashMap<String, Any>()
        map["captchaToken"] = captchaToken
        map["captcha"] = captcha
        map["bankId"] = bankId
        map["amount"] = amount
        Net.postJson(mContext, UrlUtils.account_withdrawal, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The success message comes from info, not data; the !! throws if the server sends
                // no info.
                mRootView?.withDrawSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("${apiException?.message}")
            }

        })
    }

    //获取验证码
    override fun getCodeBank() {
        // Calls the same captcha endpoint as getCode, but the result goes to onGetCodeBankSuccess
        // so the view can handle it separately from the withdrawal captcha.
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.account_captcha, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onGetCodeBankSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<CaptchaBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("${apiException?.message}")
            }

        })
    }

    //绑定银行卡
    override fun bindCard(captchaToken: String, captcha: String, bankUser: String, bankNo: String, bankName: String, bankCode: String, bankPhone: String) {
        // All seven arguments are sent unchanged, with no checks here; the server judges the
        // captcha pair and the card fields.
        val map = HashMap<String, Any>()
        map["captchaToken"] = captchaToken
        map["captcha"] = captcha
        map["bankUser"] = bankUser
        map["bankNo"] = bankNo
        map["bankName"] = bankName
        map["bankCode"] = bankCode
        map["bankPhone"] = bankPhone
        Net.postJson(mContext, UrlUtils.account_bank, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onBindSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("${apiException?.message}")
            }

        })
    }

    //根据银行卡号查银行信息
    override fun getBankInfo(num: String) {
        val map = HashMap<String, Any>()
        // The card number is sent under the key bankNo, and the reply is parsed into a
        // BankInfoBean for the view.
        map["bankNo"] = num
        Net.postJson(mContext, UrlUtils.getBankInfo, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onBankInfoSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<BankInfoBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("${apiException?.message}")
            }

        })
    }
}
