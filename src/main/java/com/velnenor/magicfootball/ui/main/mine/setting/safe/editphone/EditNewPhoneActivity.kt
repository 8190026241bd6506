/*
 * Screen for entering a new phone number and its captcha, which checks fields locally and hands
 * requests to EditNewPresenter. A tap on getCaptcha sends the typed phone, and once the code
 * request succeeds SendCodeTextTimerHelper starts on that button with the value 60. A tap on
 * register needs a non-empty phone field but sends only the trimmed captcha. A successful bind
 * shows the server message and closes the screen.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe.editphone

import android.text.TextUtils

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.utils.SendCodeTextTimerHelper

import kotlinx.android.synthetic.main.activity_edit_new_phone.*

class EditNewPhoneActivity : BaseKActivity() ,EditNewContract.View{

    // Created on first use; initView attaches this view before any click can reach the presenter.
    val mPresenter by lazy { EditNewPresenter(this) }

    override fun layoutId(): Int = R.layout.activity_edit_new_phone

    override fun onGetCodeSuccess(msg: String) {
        SendCodeTextTimerHelper.with(this).startTimer("changephone",getCaptcha,60)
    }

    override fun onBindPhoneSuccess(msg: String) {
        showToast(msg)
        finish()
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        tv_title.text = "更换手机号"
        getCaptcha.setOnClickListener {
            if (TextUtils.isEmpty(inputPhone.text.toString())) showToast("手机号不能为空") else{
                mPresenter.getCode(inputPhone.text.toString())
            }
        }
        register.setOnClickListener {
            if (TextUtils.isEmpty(inputPhone.text.toString())) showToast("手机号不能为空")
            else{
                val code = inputCaptcha.text.toString().trim()
                if (TextUtils.isEmpty(code)) showToast("验证码不能为空")
                else{
                    mPresenter.bindPhone(code)
                }
            }
        }
    }

    override fun initData() {

    }

    override fun onNetWorkFail(exception: Throwable) {

    }

    override fun onFail(msg: String) {

    }

}
