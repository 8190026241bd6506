/*
 * Runs the wallet recharge screen. The user picks a preset amount or types one, picks a payment
 * method, and the pay button sends both to the presenter. Those choices live in the shared fields
 * payMoney and payType, which the click handlers and the text watcher write and onPaySuccess
 * reads. onPaySuccess then takes one of three paths: the balance path updates the saved user info
 * at once, the WeChat path builds a PayReq and gets its outcome later through EventBus, and the
 * Alipay path runs PayTask on a worker thread and hands the result to mHandler on the main thread.
 * initView must run first, because it attaches the presenter and registers with EventBus.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.widget.NestedScrollView

import com.alipay.sdk.app.PayTask
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.WalletDetailActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LogUtils
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.utils.PayResult
import com.velnenor.magicfootball.utils.xpdialog.PaymentDialog
import com.velnenor.magicfootball.utils.xpdialog.TipDialog
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.android.synthetic.main.activity_wallet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class WalletActivity : BaseKActivity(), WalletContract.View {
    /**
     * Amount in whole units, where 0 means nothing is chosen. The pay button refuses any value of
     * 0 or less, so every path that clears the selection must leave this at 0.
     */
    var payMoney=0
    /**
     * Built lazily on first use, which is the attachView call at the start of initView.
     */
    val mPresenter by lazy { WalletPresenter(this)  }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)
        // Balances are stored in hundredths and shown divided by 100, so 12345 displays as
        // "123.45". The !! throws if no user info has been saved.
        tv_blance_sj.text=String.format("%.2f",LoginUtils.getUserInfo()?.balanceSj!!*0.01)
        // Switches the header when ll_center scrolls up to the bottom of ll_top_all. For example,
        // with top 600, header height 150 and scrollY 450, the value is 600-150-450=0, so the
        // white bar is shown.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if(ll_center.top-ll_top_all.height-scrollY<=0){
                // The isImmersionBar flag makes each style apply only on a transition, not on
                // every scroll event.
                if(isImmersionBar){
                    noInmmerBar()
                }
            }else{
                if(!isImmersionBar){
                    inmmerBar()
                }
            }
        })
        image_back.setOnClickListener {
            finish()
        }
        image_back_b.setOnClickListener {
            finish()
        }
        ll_see_detail.setOnClickListener {
            startActivity<WalletDetailActivity>()
        }
        tv_xieyi.setOnClickListener {
            startActivity<CustomWebViewActivity>(
                "title" to "充值协议",
                "url" to UrlUtils.h5_recharge
            )
        }

        // Each preset button highlights itself, greys the other four and empties the custom field.
        // It sets payMoney last, so the watcher's reset to 0 cannot override it.
        ll_100.setOnClickListener {
            ll_100.setBackgroundResource(R.drawable.bg_wallet_money_s)
            ll_200.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_300.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_400.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_500.setBackgroundResource(R.drawable.bg_wallet_money_n)
            tv_100.setTextColor(resources.getColor(R.color.color_main))
            tv_200.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_300.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_400.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_500.setTextColor(resources.getColor(R.color.color_ed_hint))
            // Clearing ed_other fires onTextChanged with empty text, which may reset payMoney to 0
            // before it is set just below.
            ed_other.setText("")
            ed_other.clearFocus()
            payMoney=100
        }
        ll_200.setOnClickListener {
            ll_100.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_200.setBackgroundResource(R.drawable.bg_wallet_money_s)
            ll_300.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_400.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_500.setBackgroundResource(R.drawable.bg_wallet_money_n)
            tv_100.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_200.setTextColor(resources.getColor(R.color.color_main))
            tv_300.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_400.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_500.setTextColor(resources.getColor(R.color.color_ed_hint))
            ed_other.setText("")
            ed_other.clearFocus()
            payMoney=200
        }
        ll_300.setOnClickListener {
            ll_100.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_200.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_300.setBackgroundResource(R.drawable.bg_wallet_money_s)
            ll_400.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_500.setBackgroundResource(R.drawable.bg_wallet_money_n)
            tv_100.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_200.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_300.setTextColor(resources.getColor(R.color.color_main))
            tv_400.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_500.setTextColor(resources.getColor(R.color.color_ed_hint))
            ed_other.setText("")
            ed_other.clearFocus()
            payMoney=300
        }
        ll_400.setOnClickListener {
            ll_100.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_200.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_300.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_400.setBackgroundResource(R.drawable.bg_wallet_money_s)
            ll_500.setBackgroundResource(R.drawable.bg_wallet_money_n)
            tv_100.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_200.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_300.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_400.setTextColor(resources.getColor(R.color.color_main))
            tv_500.setTextColor(resources.getColor(R.color.color_ed_hint))
            ed_other.setText("")
            ed_other.clearFocus()
            payMoney=400
        }
        ll_500.setOnClickListener {
            ll_100.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_200.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_300.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_400.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_500.setBackgroundResource(R.drawable.bg_wallet_money_s)
            tv_100.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_200.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_300.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_400.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_500.setTextColor(resources.getColor(R.color.color_main))
            ed_other.setText("")
            ed_other.clearFocus()
            payMoney=500
        }
        // Touching the custom field only greys all presets and leaves payMoney as it is. Returning
        // false lets the EditText still handle the touch, focus and keyboard.
        ed_other.setOnTouchListener { v, event ->
            ll_100.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_200.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_300.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_400.setBackgroundResource(R.drawable.bg_wallet_money_n)
            ll_500.setBackgroundResource(R.drawable.bg_wallet_money_n)
            tv_100.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_200.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_300.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_400.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_500.setTextColor(resources.getColor(R.color.color_ed_hint))
            return@setOnTouchListener false
        }
        ed_other.addTextChangedListener(object  : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // With non-empty text, the typed number becomes the amount and every preset is greyed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(s.isNotEmpty()){
                    ll_100.setBackgroundResource(R.drawable.bg_wallet_money_n)
                    ll_200.setBackgroundResource(R.drawable.bg_wallet_money_n)
                    ll_300.setBackgroundResource(R.drawable.bg_wallet_money_n)
                    ll_400.setBackgroundResource(R.drawable.bg_wallet_money_n)
                    ll_500.setBackgroundResource(R.drawable.bg_wallet_money_n)
                    tv_100.setTextColor(resources.getColor(R.color.color_ed_hint))
                    tv_200.setTextColor(resources.getColor(R.color.color_ed_hint))
                    tv_300.setTextColor(resources.getColor(R.color.color_ed_hint))
                    tv_400.setTextColor(resources.getColor(R.color.color_ed_hint))
                    tv_500.setTextColor(resources.getColor(R.color.color_ed_hint))

                    val toString = s.toString()
                    val length = s.toString().length
                    // A single leading "0" is cleared, so the amount can never start with zero.
                    // setText runs this listener again with empty text, which resets payMoney to 0.
                    if(length==1 && toString=="0"){
                        ed_other.setText("")
                    }

                    // toInt throws on input that is not a plain integer or is too large for Int.
                    // Clearing typed text resets payMoney in the else branch below.
                    payMoney=s.toString().toInt()
                }else if(before>0){
                    // Empty text with before>0 means characters were deleted, so the selection is
                    // cleared. Empty text with nothing deleted leaves payMoney unchanged.
                    payMoney=0
                }
            }
        })
        // Starts on the balance method, matching the onShenJi branch of the dialog below.
        tv_paytype_hint.text="充值方式"
        tv_paytype.text="余额(剩余:${String.format("%.2f",
            LoginUtils.getUserInfo()?.balance!!*0.01
        )})"
        image_arrow.visibility= View.VISIBLE
        image_pay_left.visibility=View.GONE
        image_pay.setImageResource(R.mipmap.image_payment_ye)
        payType=1
        // The method dialog only sets payType and the label; nothing is paid until tv_pay is
        // pressed.
        ll_type.setOnClickListener {
            XPopup.Builder(this)
                .asCustom(PaymentDialog(this,true,object : PaymentDialog.PayDialogDelegate{
                    // Sets the same state as the initial setup above, including the balance shown
                    // in hundredths.
                    override fun onShenJi() {
                        tv_paytype_hint.text="充值方式"
                        tv_paytype.text="余额(剩余:${String.format("%.2f",
                            LoginUtils.getUserInfo()?.balance!!*0.01
                        )})"
                        image_arrow.visibility= View.VISIBLE
                        image_pay_left.visibility=View.GONE
                        image_pay.setImageResource(R.mipmap.image_payment_ye)
                        payType=1
                    }

                    override fun onWechat() {
                        tv_paytype_hint.text="充值方式"
                        tv_paytype.text="微信"
                        image_arrow.visibility= View.VISIBLE
                        image_pay_left.visibility=View.GONE
                        image_pay.setImageResource(R.mipmap.image_pay_wechat)
                        payType=2
                    }

                    override fun onAli() {
                        tv_paytype_hint.text="充值方式"
                        tv_paytype.text="支付宝"
                        image_arrow.visibility= View.VISIBLE
                        image_pay_left.visibility=View.GONE
                        image_pay.setImageResource(R.mipmap.image_payment_ali)
                        payType=3
                    }
                }))
                .show()
        }
        // Whether the amount came from a preset or was typed, it is read from payMoney at click
        // time.
        tv_pay.setOnClickListener {
            if(payMoney>0){
                // Blocks double submission; onPaySuccess or onFail sets the button clickable
                // again.
                tv_pay.isClickable=false
                mPresenter.onPay(payMoney,payType)
                val s=ed_other.text.toString()
                // The analytics event is sent only for a typed amount, since preset clicks empty
                // ed_other.
                if(s.trim().isNotEmpty()){
                    val map=HashMap<String,Any>()
                    map["user_id"]=LoginUtils.getUserInfo()?.id!!
                    map["money"]=payMoney
                    OtherUtils.upToYouMeng(this,
                        "charge_customize_click",map
                    )
                }
            }else{
                showToast("请选择充值金额")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onPaySuccess(bean: PayBean) {
        tv_pay.isClickable=true
        // Copied before the next line clears ed_other, because the watcher then sets payMoney to
        // 0. With a typed 150, paidMoney stays 150.
        val paidMoney=payMoney
        ed_other.setText("")
        ed_other.requestFocus()
        if(payType==1){
            // On the balance path, local balances change only when orderStatus is 1; otherwise
            // only the button and input reset.
            if(bean.orderStatus==1){
                XPopup.Builder(this)
                    .asCustom(
                        TipDialog(this,"充值成功","")
                    ).show()
                val phoneUserInfo=LoginUtils.getUserInfo()
                if(phoneUserInfo!=null){
                    // Converts whole units to hundredths. Paying 100 moves 10000 from balance to
                    // balanceSj.
                    phoneUserInfo.balance-=paidMoney*100
                }
                if(phoneUserInfo!=null){
                    phoneUserInfo.balanceSj+=paidMoney*100
                }
                // Saved first, so the two labels below re-read the updated values.
                LoginUtils.saveUserInfo(phoneUserInfo)
                tv_blance_sj.text=String.format("%.2f",
                    LoginUtils.getUserInfo()?.balanceSj!!*0.01
                )
                tv_paytype.text="余额(剩余:${String.format("%.2f",
                    LoginUtils.getUserInfo()?.balance!!*0.01
                )})"
            }
        }else if(payType==2){
            val payFormString = bean.payFormString
            // The !! throws if payFormString is null; any other resultCode does nothing.
            if(payFormString!!.resultCode.equals("SUCCESS")){
                val iswx = OtherUtils.isWXAppInstalledAndSupported(this, "YOUR_WECHAT_APP_ID")
                if(iswx){
                    val req = PayReq()
                    req.appId = payFormString.appId
                    req.partnerId = payFormString.partnerId
                    req.prepayId = payFormString.prepayId
                    req.packageValue = payFormString.packAge
                    req.nonceStr = payFormString.nonceStr
                    req.timeStamp = payFormString.timeStamp.toString()
                    req.sign = payFormString.paySign
                    // The result arrives later as an EventBus Event with code 17, handled in
                    // onMessageEvent.
                    Constans.wx_api!!.sendReq(req)
                }else{
                    showToast("您还未安装微信，请先安装微信客户端")
                }
            }
        }else if(payType==3){
            val payInfo= bean.aliPayString
            // An empty order string ends the Alipay path without any message to the user.
            if (TextUtils.isEmpty(payInfo)) {
                return
            }
            // payV2 blocks until the payment screen finishes, so it runs off the main thread and
            // posts its result map to mHandler.
            val payRunnable= Runnable {
                val alipay = PayTask(this) // 构造PayTask 对象
                val result: Map<String, String> = alipay.payV2(payInfo, true) // 调用支付接口
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    /**
     * Tags the Alipay result message so handleMessage can tell it apart from other messages.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * Created while the activity is being built, so it handles messages on that thread's looper,
     * which lets it show dialogs and toasts.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult = msg.obj as Map<String, String>
                    val pay_result2 = PayResult(payResult)
                    val resultInfo = pay_result2.result
                    val resultStatus = pay_result2.resultStatus
                    // Status "9000" shows the success dialog, "8000" shows a pending toast, and
                    // any other status shows a failure toast and logs the result text.
                    if(TextUtils.equals(resultStatus, "9000")){
                        XPopup.Builder(this@WalletActivity)
                            .asCustom(
                                TipDialog(this@WalletActivity,"充值成功","")
                            ).show()
                    }else if(TextUtils.equals(resultStatus, "8000")){
                        showToast("支付结果确认中")
                    }else{
                        showToast("支付失败")
                        LogUtils.log("resultInfo:"+ resultInfo)
                    }
                }
                else -> {
                }
            }
        }
    }


    override fun initData() {
    }

    /**
     * Only sets the pay button clickable again; the chosen amount and method stay as they were.
     */
    override fun onFail(msg:String) {
        tv_pay.isClickable=true
    }

    override fun layoutId(): Int {
        return R.layout.activity_wallet
    }

    override fun useImmersionBar(): Boolean {
        return true
    }
    /**
     * Starts true to match the transparent style requested by useImmersionBar.
     */
    var isImmersionBar=true
    /**
     * Shows ll_top_nomal over a transparent status bar with light icons and records the new state.
     */
    fun inmmerBar(){
        ll_top_w.visibility= View.GONE
        ll_top_nomal.visibility= View.VISIBLE
        view_top.setBackgroundColor(resources.getColor(R.color.transparent))

        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(false,0.0f)
        }.init()
        isImmersionBar=true
    }
    /**
     * Shows ll_top_w on a white status bar with dark icons and records the new state.
     */
    fun noInmmerBar(){
        ll_top_w.visibility= View.VISIBLE
        ll_top_nomal.visibility= View.GONE
        view_top.setBackgroundColor(resources.getColor(R.color.white))
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true,0.0f)
            .init()
        isImmersionBar=false
    }

    override fun onNetWorkFail(exception: Throwable) {

    }

    /**
     * Runs on the main thread because it touches views. Only events with code 17 are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event){
        if(event.code==17){
            // The cast throws if t is not an Int. A value of 0 shows success, -2 shows a cancel
            // toast, and anything else shows a failure toast.
            val t=event.t as Int
            if(t==0){
                showSuccessDialog()
            }else if(t==-2){
                showToast("支付取消")
            }else{
                showToast("支付失败")
            }
        }

    }

    var payType=1//1 余额 2 微信 3支付宝
    /**
     * Shows the dialog 300 ms later through mHandler rather than at once.
     */
    fun showSuccessDialog(){
        mHandler.postDelayed({
            XPopup.Builder(this)
                .asCustom(
                    TipDialog(this,"充值成功","")
                ).show()
        },300)
    }


}
