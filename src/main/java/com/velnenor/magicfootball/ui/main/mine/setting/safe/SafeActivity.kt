/*
 * Shows the signed-in user's account-security settings and lets them change them: phone, QQ,
 * WeChat and Weibo bindings, login password and bank cards. Each onResume asks SafePresenter for a
 * SafeBean, and onDataSuccess stores it and fills the rows and the bank list; every click handler
 * does nothing until that bean has arrived. Binding an account runs that platform's SDK login and
 * passes the token or code to the presenter, while unbinding first asks for confirmation; each
 * successful bind, unbind or login reloads the data. The WeChat code arrives through EventBus, and
 * the QQ and Weibo results arrive through onActivityResult.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe

import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.ui.account.login.PhoneLoginBean
import com.velnenor.magicfootball.ui.main.mine.setting.safe.editphone.EditNewPhoneActivity
import com.velnenor.magicfootball.ui.main.mine.setting.safe.editphone.EditOldPhoneActivity
import com.velnenor.magicfootball.ui.main.mine.setting.safe.editpsw.SetPswActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.AddCardDialog
import com.velnenor.magicfootball.utils.xpdialog.UnBindDialog
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

import kotlinx.android.synthetic.main.activity_safe.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject

class SafeActivity : BaseKActivity(), SafeContract.View {
    /**
     * 安全
     * */
    var safeBean: SafeBean? = null
    /**
     * Built on first access, which is the attachView call in initView.
     */
    val mPresenter: SafePresenter by lazy {
        SafePresenter(this)
    }
    var mWBAPI: IWBAPI? = null
    /**
     * Created in initView; QQLogin, initOpenIdAndToken and unBiundSuccess dereference it with !!,
     * so they rely on initView having run.
     */
    var mTencent: Tencent? = null
    var mListener: QQLoginListener? = null
    var bankAdapter: BankListAdapter? = null
    /**
     * Created once by showAddDialog and reused, so the flags set on it (hasGetCode, hasKnow) carry
     * over to later openings.
     */
    var addCardDialog: AddCardDialog? = null
    /**
     * Last recognised bank lookup, or null; only its bankCode is sent when binding a card.
     */
    var bankInfoBean: BankInfoBean? = null
    /**
     * Holds the token from the last SMS code request, which bindCard needs.
     */
    var captchaBean: CaptchaBean? = null
    /**
     * getBankInfo runs only while this is false.
     */
    var knowBank :Boolean =false
    override fun layoutId() = R.layout.activity_safe
    override fun initData() = Unit
    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "账号与安全"
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        // The same listener instance is given to Tencent.login and to
        // Tencent.onActivityResultData, so both paths reach initOpenIdAndToken.
        mListener = QQLoginListener()
        initSdk()
        // Vertical scrolling is turned off for the bank list, so it never scrolls on its own.
        val linearLayoutManager: LinearLayoutManager =
            object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        recyclerView.layoutManager = linearLayoutManager
        bankAdapter = BankListAdapter()
        recyclerView.adapter = bankAdapter

        ll_phone.setOnClickListener {
            if (safeBean == null) return@setOnClickListener
            // With no phone bound, the flow for a new number opens; otherwise EditOldPhoneActivity
            // receives the current number under "phone".
            if (TextUtils.isEmpty(safeBean?.phone)) {
                startActivity<EditNewPhoneActivity>()
            } else {
                startActivity<EditOldPhoneActivity>(
                    "phone" to safeBean?.phone
                )
            }
        }

        ll_qq.setOnClickListener {
            if (safeBean == null) return@setOnClickListener
            // A non-empty qq value means QQ is bound, so a tap asks to confirm an unbind;
            // otherwise it starts a QQ login that binds the account.
            if (!TextUtils.isEmpty(safeBean?.qq)) {
                //unbind
                XPopup.Builder(this).asCustom(
                    UnBindDialog(
                        this,
                        "解绑后原QQ不能用于登录",
                        object :
                            UnBindDialog.UnBindDialogDelegate {
                            override fun onConfirm() {
                                mPresenter.unBind("qq")
                            }
                        })
                ).show()
            } else {
                QQLogin()
            }

        }

        ll_weixin.setOnClickListener {
            if (safeBean == null) return@setOnClickListener
            // Same rule as QQ: a non-empty wechat value leads to an unbind prompt, an empty one to
            // the WeChat auth request.
            if (!TextUtils.isEmpty(safeBean?.wechat)) {
                //unbind
                XPopup.Builder(this).asCustom(
                    UnBindDialog(this, "解绑后原微信不能用于登录", object :
                        UnBindDialog.UnBindDialogDelegate {
                        override fun onConfirm() {
                            mPresenter.unBind("wechat")
                        }
                    })
                ).show()
            } else {
                bindwx()
            }

        }

        ll_weibo.setOnClickListener {
            if (safeBean == null) return@setOnClickListener
            // A non-empty weibo value leads to an unbind prompt; an empty one starts Weibo
            // authorisation.
            if (!TextUtils.isEmpty(safeBean?.weibo)) {
                //unbind
                XPopup.Builder(this).asCustom(
                    UnBindDialog(this, "解绑后原微博不能用于登录", object :
                        UnBindDialog.UnBindDialogDelegate {
                        override fun onConfirm() {
                            mPresenter.unBind("weibo")
                        }
                    })
                ).show()
            } else {
                this.startAuth()
            }

        }

        ll_password.setOnClickListener {
            if (safeBean == null) return@setOnClickListener
            // A password value of 0 opens SetPswActivity with issetpsw true; any other value
            // passes false.
            if (safeBean?.password == 0) {
                startActivity<SetPswActivity>("issetpsw" to true)
            } else {
                startActivity<SetPswActivity>("issetpsw" to false)
            }

        }

        ll_add_card.setOnClickListener {
            if (safeBean == null) return@setOnClickListener
            this.showAddDialog()
        }

    }

    /**
     * Stops with a toast if WeChat is missing, otherwise sends an auth request through the shared
     * Constans.wx_api, which must already be set. The reply comes back as an EventBus event that
     * onMessageEvent handles.
     */
    fun bindwx() {
        var isInstall = LoginUtils.isWeixinAvilible(this)
        if (!isInstall) {
            showToast("您还未安装微信")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "major_login"
        Constans.wx_api!!.sendReq(req)
    }

    /**
     * Reloading here makes changes from the phone and password screens appear when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    fun getData() {
        mPresenter.getData()
    }

    /**
     * Failures are ignored, so the rows keep whatever they last showed.
     */
    override fun onFail(msg: String) = Unit


    override fun onGetCodeSuccess(bean: CaptchaBean) {
        captchaBean = bean
        addCardDialog?.startTime()
    }

    override fun onBindSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, this)
        getData()
    }

    override fun onDataSuccess(bean: SafeBean) {
        safeBean = bean
        // Each binding row shows the stored value in one color, or "未绑定" in another when the value
        // is empty.
        if (!TextUtils.isEmpty(bean.phone)) {
            tv_phone.text = bean.phone
            tv_phone.setTextColor(resources.getColor(R.color.color_ed_hint))
        } else {
            tv_phone.text = "未绑定"
            tv_phone.setTextColor(resources.getColor(R.color.color_bg_unread))
        }

        if (!TextUtils.isEmpty(bean.qq)) {
            tv_qq.text = bean.qq
            tv_qq.setTextColor(resources.getColor(R.color.color_ed_hint))
        } else {
            tv_qq.text = "未绑定"
            tv_qq.setTextColor(resources.getColor(R.color.color_bg_unread))
        }
        if (!TextUtils.isEmpty(bean.wechat)) {
            tv_wechat.text = bean.wechat
            tv_wechat.setTextColor(resources.getColor(R.color.color_ed_hint))
        } else {
            tv_wechat.text = "未绑定"
            tv_wechat.setTextColor(resources.getColor(R.color.color_bg_unread))
        }
        if (!TextUtils.isEmpty(bean.weibo)) {
            tv_weibo.text = bean.weibo
            tv_weibo.setTextColor(resources.getColor(R.color.color_ed_hint))
        } else {
            tv_weibo.text = "未绑定"
            tv_weibo.setTextColor(resources.getColor(R.color.color_bg_unread))
        }
        // A password value of 0 shows "未设置"; any other value clears the row text.
        if (bean.password == 0) {
            tv_password.text = "未设置"
            tv_password.setTextColor(resources.getColor(R.color.color_bg_unread))
        } else {
            tv_password.text = ""
        }
        // A null bank list leaves the adapter's previous list in place.
        if(bean.bank!=null){
            bankAdapter?.setList(bean.bank)
        }
    }


    override fun onNetWorkFail(exception: Throwable) {

    }

    override fun onBankInfoSuccess(bean: BankInfoBean) {
        // Only a nonzero status is treated as a recognised bank: the result is kept for bankCode
        // in bindCard and the dialog is told the bank name; otherwise both are cleared.
        if(bean.status!=0){
            bankInfoBean = bean
            addCardDialog?.hasKnow = true
            addCardDialog?.setBankInfo(bean.bankName)
        } else {
            bankInfoBean = null
            addCardDialog?.setBankInfo("")
        }
    }

    override fun onQQLoginSuccess(bean: PhoneLoginBean) {
        getData()
    }

    /**
     * After a QQ unbind the Tencent session is logged out, because QQLogin reuses a valid session
     * instead of asking the user to log in again.
     */
    override fun unBiundSuccess(msg: String, type: String) {
        if (type == "qq") {
            mTencent!!.logout(this)
        }
        ToastUtil.showToastCustomer(msg, this)
        getData()
    }

    override fun onWXLoginSuccess(bean: PhoneLoginBean) {
        getData()
    }

    override fun onWeiBoLoginSuccess(bean: PhoneLoginBean) {
        getData()
    }

    /**
     * Must run before startAuth, since authorize is called on the IWBAPI created and registered
     * here.
     */
    fun initSdk() {
        // 创建授权认证信息
        val mAuthInfo =
            AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "SafeActivity")
        // 创建微博实例
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI?.registerApp(this, mAuthInfo)
    }


    /**
     * 微博登陆
     */
    fun startAuth() {
        // On completion, the access token and uid are passed to loginByWeiBo; error and cancel do
        // nothing.
        mWBAPI?.authorize(object :
            WbAuthListener {
            override fun onComplete(token: Oauth2AccessToken?) {
                val accessToken = token?.accessToken
                val s = token?.uid
                mPresenter.loginByWeiBo(accessToken!!, s!!)
            }

            override fun onError(error: UiError?) {}

            override fun onCancel() {}


        })
    }


    fun showAddDialog() {
        if (addCardDialog == null) {
            // The phone is read once, when the dialog is first built, and the dialog keeps that
            // value.
            addCardDialog = AddCardDialog(this, safeBean?.phone!!, object :
                AddCardDialog.AddCardDialogDelegate {
                override fun onConfirm(
                    captcha: String,
                    name: String,
                    bankNo: String,
                    bankname: String
                ) {
                    // Binding needs the captcha token from onGetCodeSuccess, or the !! here throws;
                    // the bank code comes from onBankInfoSuccess, as in WithDrawActivity.
                    mPresenter.bindCard(
                        captchaBean?.captcahaToken!!,
                        captcha,
                        name,
                        bankNo,
                        bankname,
                        bankInfoBean?.bankCode.toString(),
                        safeBean?.phone!!
                    )
                }

                // Sends the SMS code request for the bound phone; the reply lands in
                // onGetCodeSuccess, which stores the token and calls startTime on the dialog.
                override fun getCode() {
                    addCardDialog?.hasGetCode = true
                    mPresenter.getCode(safeBean?.phone!!)
                }

                // Each entered number triggers a bank lookup, whose answer goes to
                // onBankInfoSuccess.
                override fun onNumQuery(num: String) {
                    if(!knowBank){
                        mPresenter.getBankInfo(num)
                    }
                }
            })
        }
        // Shows the same dialog instance each time.
        XPopup.Builder(this).asCustom(addCardDialog).show()
    }


    /**
     * If the Tencent session is still valid, its stored token and openId are sent straight to
     * loginByQQ; otherwise a login with scope "all" runs, and its result reaches
     * initOpenIdAndToken through mListener.
     */
    fun QQLogin() {
        var isInstall: Boolean = mTencent!!.isQQInstalled(this)
        if (!isInstall) {
            showToast("您还未安装QQ")
            return
        }
        if (!mTencent!!.isSessionValid()) {
            mTencent!!.login(this, "all", mListener)
        } else {
            var token = mTencent!!.accessToken
            var openid = mTencent!!.openId
            mPresenter.loginByQQ(token, openid)
        }
    }

    /**
     * Reads openid, access_token and expires_in from the QQ login result and stores them in
     * mTencent, so a later QQLogin can reuse the session, then binds through loginByQQ. If a key
     * is missing, the JSONException is printed and no bind happens.
     */
    fun initOpenIdAndToken(jsonobject: Any) {
        var `object` = jsonobject as JSONObject
        try {
            val openID = `object`.getString("openid")
            val token = `object`.getString("access_token")
            val expires = `object`.getString("expires_in")
            mTencent!!.setOpenId(openID)
            mTencent!!.setAccessToken(token, expires)
            mPresenter.loginByQQ(token, openID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only onComplete acts; a cancel or error leaves the bindings as they were.
     */
    inner class QQLoginListener : IUiListener {
        override fun onComplete(data: Any) {
            initOpenIdAndToken(data)
        }

        override fun onCancel() {
        }

        override fun onError(uiError: com.tencent.tauth.UiError) {
        }
    }


    /**
     * Every result is forwarded to both the QQ and the Weibo SDK, so whichever login was started
     * can finish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener)
        mWBAPI?.authorizeCallback(requestCode, resultCode, data)

    }

    /**
     * Returning true lets BaseKActivity register this activity with EventBus, so onMessageEvent
     * receives the WeChat result.
     */
    override fun useEventBus(): Boolean = true


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        // Only events with code 1 are handled: their payload t is turned into a string by
        // concatenation and sent as the WeChat code.
        if (event.code == 1) {
            var code = "" + event.t
            mPresenter.loginByWX(code)
        }
    }
}
