/*
 * Lets the user bind a phone number: one button asks the presenter for a verification code, and
 * the other submits the code the user entered. The presenter is attached in initView, before any
 * listener can fire. A second mode is chosen by the "threelogin" extra. In that mode, leaving the
 * screen clears the stored token. A successful bind stores the returned login token, closes the
 * login screen, marks the user as logged in, posts Event(19) and sends any pending invite code. In
 * the plain mode, a bind only closes the screen.
 */
package com.velnenor.magicfootball.ui.main.mine.bindphone

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.velnenor.magicfootball.App
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.SendCodeTextTimerHelper

import org.greenrobot.eventbus.EventBus

class BindPhoneActivity : BaseKActivity(), BindPhoneContract.View {

    /**
     * Created on first use, which is the attachView call in initView.
     */
    val mPresenter: BindPhonePresenter by lazy { BindPhonePresenter(this) }

    var threelogin: Boolean = false
    var type: String = ""
    override fun layoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initView() {
        mPresenter.attachView(this)
        val imageBack = findViewById<ImageView>(R.id.image_back)
        imageBack.setOnClickListener {
            if (threelogin) {
                LoginUtils.saveToken("")
            }
            finish()
        }
        threelogin = intent.getBooleanExtra("threelogin", false)
        if (threelogin) {
            // type stays empty outside that mode, and a missing extra becomes the text "null"
            // through toString on a nullable value.
            type = intent.getStringExtra("type").toString()
        }
        findViewById<TextView>(R.id.getCaptcha).setOnClickListener { view: View ->
            val inputPhone = findViewById<EditText>(R.id.inputPhone)
            if (TextUtils.isEmpty(inputPhone.text.toString())) {
                showToast("请输入手机号")
                return@setOnClickListener
            } else {
                hideSoftKeyboard(view)
                mPresenter.getCode(findViewById<EditText>(R.id.inputPhone).text.toString(), type)
            }
        }
        findViewById<Button>(R.id.register).setOnClickListener {
            val inputPhone = findViewById<EditText>(R.id.inputPhone)
            if (TextUtils.isEmpty(inputPhone.text.toString())) {
                showToast("手机号不能为空")
                return@setOnClickListener
            }
            val inputCaptcha = findViewById<EditText>(R.id.inputCaptcha)
            val captcha = inputCaptcha.text.toString().trim()
            if (TextUtils.isEmpty(captcha)) {
                showToast("验证码不能为空")
                return@setOnClickListener
            }
            // The phone field must be non-empty to get here, yet only the trimmed code and the
            // type go to the presenter.
            mPresenter.bindPhone(captcha, type)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (threelogin) {
            LoginUtils.saveToken("")
        }
        finish()
    }

    override fun onGetCodeSuccess(msg: String) {
        showToast(msg)
        // The 60-second countdown on the code button, keyed "bindphone", starts only after the
        // server accepts the request.
        SendCodeTextTimerHelper.with(this)
            .startTimer(
                "bindphone",
                findViewById<TextView>(R.id.getCaptcha),
                60
            )
    }

    override fun onBindPhoneSuccess(wxLoginBean: WXLoginBean) {
        if (threelogin) {
            // The token is stored before the login flag is set and the event is posted, so
            // anything that reacts to them finds the token already saved.
            LoginUtils.saveToken(wxLoginBean.loginToken)
            // loginInstances is a static reference, so the login screen can be closed from here.
            if (LoginActivity.loginInstances != null) {
                LoginActivity.loginInstances!!.finish()
            }
            LoginUtils.login = true
            EventBus.getDefault().post(Event(19))
            if (!TextUtils.isEmpty(App.instances.inviteCode)) {
                mPresenter.bindInviteCode(App.instances.inviteCode)
            }
            LoginUtils.JMLink = true
        }
        finish()
    }

    override fun initData() {

    }

    override fun onFail(msg: String) {
    }

    override fun onNetWorkFail(exception: Throwable?) {
    }

}
