/*
 * Password recovery screen that checks the phone, captcha and both password fields before asking
 * ForgetPresenter for a code or a reset. A successful code request stores the returned
 * ResetCodeBean, and the reset request sends that bean's restToken along with the captcha and
 * password. A code must therefore be fetched before a reset can go out, because the reset click
 * stops while codeBean is null. A successful reset shows the server message and closes the screen,
 * while a failure only shows a toast.
 */
package com.velnenor.magicfootball.ui.account.forgetPassword

import android.text.TextUtils

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.utils.SendCodeTextTimerHelper

import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : BaseKActivity(), ForgetContract.View {
    override fun onNetWorkFail(exception: Throwable?) {

    }

    // Holds the response of the last successful code request and stays null until then. Its
    // restToken is the token that the reset request sends.
    var codeBean: ResetCodeBean? = null

    override fun onGetCodeSuccess(bean: ResetCodeBean) {
        codeBean = bean
        // Passes the get-code view, the key "forget" and 60 to SendCodeTextTimerHelper once the
        // code request succeeds.
        SendCodeTextTimerHelper.with(this@ForgetPasswordActivity).startTimer("forget", getCaptcha, 60)
    }

    override fun onResetPasswordSuccess(msg: String) {
        showToast(msg)
        finish()
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    // Built on first access, which is the attachView call in initView.
    val mPresenter: ForgetPresenter by lazy {
        ForgetPresenter(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initView() {
        // Attaches this screen before any listener is set, so no request can start without a view
        // to report to.
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "找回密码"
        getCaptcha.setOnClickListener {
            // The phone is checked without trimming, so a phone made only of spaces passes this
            // check.
            if (TextUtils.isEmpty(inputPhone.text.toString())) {
                showToast("请输入手机号")
                return@setOnClickListener
            }
            mPresenter.getCode(inputPhone.text.toString())
        }
        register.setOnClickListener {
            val phone = inputPhone.text.toString()
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号不能为空")
                return@setOnClickListener
            }
            // The captcha and both passwords are trimmed before checking, so whitespace alone
            // counts as empty.
            val captcha = inputCaptcha.text.toString().trim()
            if (TextUtils.isEmpty(captcha)) {
                showToast("验证码不能为空")
                return@setOnClickListener
            }
            val password = new_password.text.toString().trim()
            if (TextUtils.isEmpty(password)) {
                showToast("密码不能为空")
                return@setOnClickListener
            }
            val againPassword = confirm_password.text.toString().trim()
            // Compares the trimmed values, so "abc " and "abc" count as a match.
            if (againPassword != password) {
                showToast("密码输入不一致")
                return@setOnClickListener
            }
            // Checked after all field checks, so a form with empty fields reports those fields
            // first, even if no code was fetched.
            if (codeBean == null) {
                showToast("请先获取验证码")
                return@setOnClickListener
            }
            mPresenter.resetPassword(codeBean!!.restToken!!, captcha, password)
        }
    }

    override fun initData() {

    }
}
