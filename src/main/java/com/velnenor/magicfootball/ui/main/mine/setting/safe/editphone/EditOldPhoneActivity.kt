/*
 * First step of changing the phone: the screen shows the current number passed in the "phone"
 * extra and verifies a captcha through EditOldPresenter. A code request needs no input, and on
 * success a timer starts on getCaptcha. Once the server accepts the captcha, the screen opens
 * EditNewPhoneActivity and finishes, so going back does not return here.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe.editphone

import android.text.TextUtils

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.utils.SendCodeTextTimerHelper

import kotlinx.android.synthetic.main.activity_edit_old_phone.*

import org.jetbrains.anko.startActivity

class EditOldPhoneActivity : BaseKActivity() ,EditOldContract.View{

    val mPresenter by lazy { EditOldPresenter(this) }

    override fun layoutId(): Int = R.layout.activity_edit_old_phone

    override fun onGetCodeSuccess(msg: String) {
        SendCodeTextTimerHelper.with(this).startTimer("edit",getCaptcha,60)
    }

    override fun onCheckCodeSuccess(msg: String) {
        startActivity<EditNewPhoneActivity>()
        finish()
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        tv_title.text = "更换手机号"
        // getStringExtra returns null when the extra is absent, and the template below then prints
        // it as "null".
        var phone = intent.getStringExtra("phone")
        inputPhone.setText("当前手机号: $phone")
        getCaptcha.setOnClickListener { mPresenter.getCode() }
        register.setOnClickListener {  val code = inputCaptcha.text.toString().trim()
            if (TextUtils.isEmpty(code)) showToast("验证码不能为空")
            else{
                mPresenter.checkCode(code)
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
