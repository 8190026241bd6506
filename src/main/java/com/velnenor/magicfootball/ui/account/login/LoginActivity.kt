/*
 * Runs a login screen that offers phone login by SMS code or by password, plus QQ, WeChat and
 * Weibo authorization. Click listeners validate input and the agreement checkbox, then call
 * LoginPresenter, which reports back through the LoginContract.View callbacks. Every success
 * callback saves the token; it then either opens BindPhoneActivity when a third-party account
 * still needs a phone, or marks the user logged in, posts Event(19), finishes and starts
 * MainActivity only if none exists. QQ and Weibo results come back through onActivityResult, while
 * the WeChat code arrives as an EventBus event with code 1. SMS login needs a successful
 * onCodeSuccess first, because its loginToken is sent with the typed code.
 */
package com.velnenor.magicfootball.ui.account.login

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.ui.account.forgetPassword.ForgetPasswordActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.mine.bindphone.BindPhoneActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.SendCodeTextTimerHelper
import com.velnenor.magicfootball.utils.xpdialog.NoCodeDialog
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseKActivity(), LoginContract.View {

    companion object {
        /**
         * Set in initView and cleared in onDestroy, so it refers to the most recently created
         * login screen while that screen is alive.
         */
        var loginInstances: LoginActivity? = null
    }

    /**
     * True shows the SMS-code form and false shows the password form; tv_change flips it, and
     * tv_submit and tv_no_code branch on it.
     */
    var isPhoneLogin = true

    /**
     * Agreement state, false for each new screen; submit and all three third-party buttons stop
     * with a toast while it is false.
     */
    var isChecked = false

    /**
     * Filled only by onCodeSuccess; SMS login is refused with a toast until it is non-null.
     */
    var codeBean: SendCodeBean? = null

    override fun onFail(msg: String) {
        // Only closes the progress dialog opened by a request; no message is shown.
        hideDialog()
    }

    override fun onCodeSuccess(bean: SendCodeBean) {
        codeBean = bean
        // Keeps the response for the later login call, then passes tv_code, the key "login" and 60
        // to the timer helper.
        SendCodeTextTimerHelper.with(this).startTimer("login",tv_code,60)
    }

    var goMainActivity = false
    /**
     * The token is saved before the branch, so an account that still needs a phone binding has its
     * token stored, but the logged-in flag and Event(19) are set only when no binding is needed;
     * in the binding case this screen stays open beneath BindPhoneActivity.
     */
    override fun onQQLoginSuccess(bean: PhoneLoginBean) {
        LoginUtils.saveToken(bean.token)
        hideDialog()
        if (bean.needBindPhone) {
            startActivity<BindPhoneActivity>("threelogin" to true, "type" to "qq")
        } else {
            LoginUtils.setLogin(true)
            EventBus.getDefault().post(Event(19))
            finish()
            if (MainActivity.mainActivityInstance == null) {
                startActivity<MainActivity>()
            }
        }
    }

    /**
     * Created lazily, and initView calls attachView(this) before any button can start a request.
     */
    val mPresenter: LoginPresenter by lazy { LoginPresenter(this) }
    /**
     * SMS-code success has no binding branch; finish() runs first, and MainActivity is started
     * only when its static instance is null, so an existing main screen is shown again rather than
     * duplicated.
     */
    override fun onLoginSuccess(bean: PhoneLoginBean) {
        LoginUtils.saveToken(bean.token)
        LoginUtils.setLogin(true)
        EventBus.getDefault().post(Event(19))
        hideDialog()
        finish()
        if (MainActivity.mainActivityInstance == null) {
            startActivity<MainActivity>()
        }
    }

    /**
     * Same flow as the QQ path, except the binding screen receives type "wechat".
     */
    override fun onWXLoginSuccess(bean: PhoneLoginBean) {
        LoginUtils.saveToken(bean.token)
        hideDialog()
        if (bean.needBindPhone) {
            startActivity<BindPhoneActivity>("threelogin" to true, "type" to "wechat")
        } else {
            LoginUtils.setLogin(true)
            EventBus.getDefault().post(Event(19))
            finish()
            if (MainActivity.mainActivityInstance == null) {
                startActivity<MainActivity>()
            }
        }
    }

    /**
     * Same flow as the QQ path, except the binding screen receives type "weibo".
     */
    override fun onWeiBoLoginSuccess(bean: PhoneLoginBean) {
        LoginUtils.saveToken(bean.token)
        hideDialog()
        if (bean.needBindPhone) {
            startActivity<BindPhoneActivity>("threelogin" to true, "type" to "weibo")
        } else {
            LoginUtils.setLogin(true)
            EventBus.getDefault().post(Event(19))
            finish()
            if (MainActivity.mainActivityInstance == null) {
                startActivity<MainActivity>()
            }
        }
    }

    /**
     * Like the other success paths, a password login finishes this screen and starts MainActivity
     * only when no instance exists.
     */
    override fun onPasswordLoginSuccess(bean: PhoneLoginBean) {
        LoginUtils.saveToken(bean.token)
        LoginUtils.setLogin(true)
        EventBus.getDefault().post(Event(19))
        hideDialog()
        finish()
        if (MainActivity.mainActivityInstance == null) {
            startActivity<MainActivity>()
        }
    }

    override fun initView() {
        mPresenter.attachView(this)
        loginInstances = this
        goMainActivity = intent.getBooleanExtra("goMain", false)
        // QQLogin and onActivityResult use mTencent and mListener with !!, so both rely on
        // initView having run first.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        mListener = QQLoginListener()
        welcomeLogin = intent.getBooleanExtra("welcomeLogin", false)
        // Registers the Weibo API so that startAuth and authorizeCallback find a non-null mWBAPI.
        initSdk()
        image_back.setOnClickListener { finish() }
        tv_change.visibility = View.VISIBLE
        // Swaps the two forms and both labels, so tv_change always names the mode the user can
        // switch to.
        tv_change.setOnClickListener {
            if (isPhoneLogin) {
                isPhoneLogin = false
                ll_code.visibility = View.GONE
                ll_password.visibility = View.VISIBLE

                tv_change.text = "手机号登录"
                tv_no_code.text = "忘记密码?"

            } else {
                isPhoneLogin = true
                ll_code.visibility = View.VISIBLE
                ll_password.visibility = View.GONE

                tv_change.text = "账号密码登录"
                tv_no_code.text = "收不到验证码?"
            }
        }

        tv_code.setOnClickListener { v ->
            val phone = ed_phone.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号")
                return@setOnClickListener
            }

            hideSoftKeyboard(v)
            mPresenter.getCode(phone)
        }

        // Checks run in order: agreement, then phone, then the field for the current mode; the
        // first failure shows a toast and stops. In code mode the phone is checked, but only
        // loginToken and the code are sent.
        tv_submit.setOnClickListener {
            if (!isChecked) {
                showToast("未勾选《懂球派隐私政策》和《懂球派服务协议》")
                return@setOnClickListener
            }

            val phone = ed_phone.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号")
                return@setOnClickListener
            }

            if (isPhoneLogin) {
                val code = inputCode.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入短信验证码")
                    return@setOnClickListener
                }

                if (codeBean == null) {
                    showToast("请获取短信验证码")
                    return@setOnClickListener
                }

                // The progress dialog opens only after every check passes; a success callback or
                // onFail closes it.
                showDialog()
                mPresenter.login(codeBean?.loginToken!!, code)
            } else {
                val password = ed_password.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码")
                    return@setOnClickListener
                }

                showDialog()
                mPresenter.loginByPassword(phone, password)
            }

        }

        // The same view shows NoCodeDialog through XPopup in code mode and opens
        // ForgetPasswordActivity in password mode, matching the label set by tv_change.
        tv_no_code.setOnClickListener {
            if (isPhoneLogin) {
                val dialog = NoCodeDialog(this, object : NoCodeDialog.NoCodeDialogDelegate {
                    override fun onConfirm() {

                    }
                })
                XPopup.Builder(this)
                    .asCustom(dialog)
                    .show()
            } else {
                startActivity<ForgetPasswordActivity>()
            }
        }

        // After the agreement and install checks, a SendAuth request with scope snsapi_userinfo
        // goes out through the shared Constans.wx_api; its code is handled in onMessageEvent, not
        // here.
        image_wechat.setOnClickListener {
            if (!isChecked) {
                showToast("未勾选《懂球派隐私政策》和《懂球派服务协议》")
                return@setOnClickListener
            }
            if (!LoginUtils.isWeixinAvilible(this)) {
                showToast("您还未安装微信")
                return@setOnClickListener
            }
            showDialog()
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "major_login"
            Constans.wx_api!!.sendReq(req)
        }

        image_qq.setOnClickListener {
            if (!isChecked) {
                showToast("未勾选《懂球派隐私政策》和《懂球派服务协议》")
                return@setOnClickListener
            }
            QQLogin()
        }

        image_sina.setOnClickListener {
            if (!isChecked) {
                showToast("未勾选《懂球派隐私政策》和《懂球派服务协议》")
                return@setOnClickListener
            }
            startAuth()
        }

        // This icon and tv_check_1 flip the same flag and icon, so a tap on either toggles the
        // agreement.
        image_check.setOnClickListener {
            if (isChecked) {
                isChecked = false
                image_check.setImageResource(R.mipmap.icon_unselect)
            } else {
                isChecked = true
                image_check.setImageResource(R.mipmap.icon_sel)
            }
        }

        tv_check_1.setOnClickListener {
            if (isChecked) {
                isChecked = false
                image_check.setImageResource(R.mipmap.icon_unselect)
            } else {
                isChecked = true
                image_check.setImageResource(R.mipmap.icon_sel)

            }
        }

        // Opens the same page as the privacy span built in initData.
        tv_check_ys.setOnClickListener {
            val url = "http://api.example/html/private.html"
            startActivity<CustomWebViewActivity>(
                "url" to url,
                "title" to "隐私政策"
            )
        }

        tv_check_fw.setOnClickListener {
            val url = "http://api.example/html/protocal.html"
            startActivity<CustomWebViewActivity>(
                "url" to url,
                "title" to "服务协议"
            )
        }
    }

    var mTencent: Tencent? = null
    var mWBAPI: IWBAPI? = null
    var mListener: QQLoginListener? = null
    var welcomeLogin: Boolean = false
    /**
     * If QQ is missing, a toast is shown. A valid cached session skips the QQ screen and sends the
     * stored token and openId. Otherwise login with scope "all" reports to mListener through
     * onActivityResult.
     */
    fun QQLogin() {
        if (!mTencent!!.isQQInstalled(this)) {
            showToast("您还未安装QQ")
        } else {
            if (!mTencent!!.isSessionValid) {
                mTencent!!.login(this, "all", mListener)
            } else {
                mPresenter.loginByQQ(mTencent!!.accessToken, mTencent!!.openId)
            }
        }
    }

    /**
     * Only onComplete acts; a cancel or error leaves all state as it was.
     */
    inner class QQLoginListener : IUiListener {

        override fun onComplete(jsonobject: Any) {
            initOpenIdAndToken(jsonobject)
        }

        override fun onCancel() {
        }

        override fun onError(uiError: com.tencent.tauth.UiError) {
        }
    }

    /**
     * Expects a JSONObject with openid, access_token and expires_in. Storing them on mTencent
     * makes isSessionValid true for the next QQLogin call. A missing key throws JSONException,
     * which is printed, and no login request is sent.
     */
    fun initOpenIdAndToken(jsonobject: Any) {
        val jsonObject = jsonobject as JSONObject
        try {
            val openID = jsonObject.getString("openid")
            val accessToken = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            mTencent!!.openId = openID
            mTencent!!.setAccessToken(accessToken, expires)
            mPresenter.loginByQQ(accessToken, openID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * AuthInfo carries the app key, the redirect URL and the scope string used by authorize.
     */
    private fun initSdk() {
        val authInfo = AuthInfo(this,
            "YOUR_WEIBO_APP_KEY",
            "https://api.weibo.com/oauth2/default.html",
            "LoginActivity"
        )
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI?.registerApp(this, authInfo)
    }

    /**
     * The Weibo result arrives via authorizeCallback in onActivityResult; onComplete sends the
     * access token and uid to the presenter.
     */
    fun startAuth() {
        mWBAPI?.authorize(object : WbAuthListener {
            override fun onComplete(token: Oauth2AccessToken?) {
                val accessToken = token?.accessToken
                val uid = token?.uid
                mPresenter.loginByWeiBo(accessToken!!, uid!!)
            }

            override fun onCancel() {
            }

            override fun onError(error: UiError?) {
            }

        })
    }

    override fun initData() {
        // Span indices count characters of the appended sentence, which is 24 long: 11 to 17
        // covers 《服务协议》 at positions 11 to 16, and 18 to 24 covers 《隐私政策》 at 18 to 23, with ends
        // exclusive. Any change to the sentence needs new indices.
        val ss = SpannableStringBuilder()
        ss.append("登陆即代表您同意我们的《服务协议》和《隐私政策》")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = "http://api.example/html/protocal.html"
                startActivity<CustomWebViewActivity>(
                    "url" to url,
                    "title" to "服务协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) { // 去掉下划线
                ds.isUnderlineText = false
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = "http://api.example/html/private.html"
                startActivity<CustomWebViewActivity>(
                    "url" to url,
                    "title" to "隐私政策"
                )
            }

            override fun updateDrawState(ds: TextPaint) { // 去掉下划线
                ds.isUnderlineText = false
            }
        }, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_xieyi.text = ss
        // Colour spans use the same ranges as the click spans, so only the two bracketed titles
        // are coloured.
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_main)),
            11,
            17,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_main)),
            18,
            24,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan
        // onClick methods.
        tv_xieyi.movementMethod = LinkMovementMethod.getInstance()
        tv_xieyi.text = ss
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the companion reference so it does not point to a destroyed activity.
        loginInstances = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each SDK receives every result; Tencent routes QQ authorization to mListener, and Weibo
        // routes its result to the listener given in startAuth.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener)
        mWBAPI?.authorizeCallback(requestCode, resultCode, data)
    }

    /**
     * Runs on the main thread and handles only code 1, whose payload is turned into a string and
     * sent as the WeChat authorization code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        if (event.code == 1) {
            val wxCode = event.t.toString()
            mPresenter.loginByWX(wxCode)
        }
    }

    /**
     * Returning true makes the base activity register this screen with EventBus, which
     * onMessageEvent needs.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun onNetWorkFail(e: Throwable) {

    }

}
