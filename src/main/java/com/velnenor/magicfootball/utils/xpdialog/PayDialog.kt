/*
 * Shows a centred confirm-payment popup for an amount given in hundredths as a numeric string. In
 * it the user can pick a coupon, toggle auto-follow and choose a payment type before confirming.
 * Coupon choice goes through MyCouponsActivity and comes back as a ChooseCouponsEvent on EventBus,
 * which only updates choosePosition, and the caller pushes the resulting prices in through
 * setCoupons. The payment type is picked in a nested PaymentDialog, whose callbacks write payType
 * and relabel tv_blance. Submitting hands payType and isAutoFollow to the delegate, then
 * dismisses.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.detail.PayViewBean
import com.velnenor.magicfootball.ui.main.home.detail.mycoupons.ChooseCouponsEvent
import com.velnenor.magicfootball.ui.main.home.detail.mycoupons.MyCouponsActivity
import com.velnenor.magicfootball.utils.LoginUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class PayDialog(context: Context,var num : String,var payViewBean :PayViewBean,var delegate: PayDialogDelegate) : CenterPopupView(context) {
    /**
     * Passed to MyCouponsActivity on each coupon click and set only from a ChooseCouponsEvent.
     */
    var choosePosition = 0
    override fun initPopupContent() {
        super.initPopupContent()
        // Registers for ChooseCouponsEvent each time the content is initialised; unregistered on
        // dismiss.
        EventBus.getDefault().register(this)
        var textView = findViewById<TextView>(R.id.tv_num)
        // num is in hundredths, so "1250" gives "12.50"; a non-numeric num throws
        // NumberFormatException here.
        var payNum = String.format("%.2f",num.toInt()*0.01)
        textView.text = payNum
        var blance = findViewById<TextView>(R.id.tv_blance)
        // Needs a logged-in user with a non-null balanceSj, as !! throws otherwise; this label
        // matches the starting payType of 4.
        blance.text = "球票(剩余:${String.format("%.2f",(LoginUtils.userInfo?.balanceSj!!*0.01))})"
        findViewById<ImageView>(R.id.image_close).setOnClickListener {
            dismiss()
        }
        val oldPrice = findViewById<TextView>(R.id.oldPrice)
        val paint = oldPrice.getPaint() //获取TextView的画笔对象
        // setFlags replaces every paint flag with strike-through alone, so the old price is drawn
        // crossed out.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG) //设置中划线
        findViewById<LinearLayout>(R.id.ll_coupons).setOnClickListener {
            // The coupon list opens only when couponNum is positive; amount passes num as an Int
            // in hundredths.
            if (payViewBean.couponNum>0){
                context.startActivity<MyCouponsActivity>("amount" to num.toInt(),"choosePosition" to choosePosition)
            }
        }
        findViewById<LinearLayout>(R.id.ll_auto_follow).setOnClickListener {
            if (isAutoFollow){
                isAutoFollow = false
                findViewById<ImageView>(R.id.image_auto_follow).setBackgroundResource(R.drawable.bg_circle)
            }else{
                isAutoFollow = true
                findViewById<ImageView>(R.id.image_auto_follow).setBackgroundResource(R.mipmap.image_auto_check)
            }
        }
        findViewById<LinearLayout>(R.id.ll_paytype).setOnClickListener {
            // Passing false for fromMine makes the picker show the balanceSj figure as well.
            XPopup.Builder(context)
                .asCustom(
                    PaymentDialog(
                        context,
                        false,
                        object : PaymentDialog.PayDialogDelegate {
                            override fun onWechat() {
                                payType = 2
                                findViewById<TextView>(R.id.tv_blance).setText("微信")
                            }

                            override fun onAli() {
                                payType = 3
                                findViewById<TextView>(R.id.tv_blance).setText("支付宝")
                            }

                            override fun onShenJi() {
                                payType = 4
                                // Unlike the initial label, this divides by 100 without %.2f, so
                                // 1250 shows as 12.5.
                                findViewById<TextView>(R.id.tv_blance).setText("球票(剩余:${(LoginUtils.userInfo?.balanceSj!!.toFloat()/100)})")
                            }
                        }
                    )
                ).show()
        }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The delegate is called before dismiss, so it receives the payType and isAutoFollow
            // current at submit time.
            delegate.onConfirm(payType,isAutoFollow)
            dismiss()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChooseCouponsEvent) {
        event.isSelectedid
        choosePosition = event.choosePosition
    }
    /**
     * Changes only the views; the payViewBean parameter shadows the property, which keeps its
     * constructor value and still decides whether the coupon click opens the list.
     */
    fun setCoupons(payViewBean: PayViewBean){
        if (payViewBean.couponNum >0){
            findViewById<TextView>(R.id.tv_coupus).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_coupus).text = payViewBean.format
            findViewById<TextView>(R.id.tv_num).text = String.format("%.2f",num?.toInt()!!*0.01)
        }else if (payViewBean.hasCouponNum >0){
            findViewById<TextView>(R.id.oldPrice).text =  String.format("%.2f",payViewBean.price*0.01) + "球票"
            findViewById<TextView>(R.id.tv_num).text =  String.format("%.2f",payViewBean.amount*0.01)
            findViewById<TextView>(R.id.tv_coupus).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_coupus).text = payViewBean.format
        }else {
            findViewById<TextView>(R.id.tv_coupus).visibility = View.GONE
            findViewById<TextView>(R.id.oldPrice).text = ""
            findViewById<TextView>(R.id.tv_num).text = String.format("%.2f",num?.toInt()!!*0.01)
        }
    }

    override fun onShow() {
        super.onShow()
        // Guarded because initPopupContent also registers, and EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Unregistering on dismiss stops coupon events reaching a closed popup; the check skips
        // the call when nothing is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_pay
    }
    /**
     * 2 is WeChat, 3 Alipay and 4 balanceSj tickets, as set by the PaymentDialog callbacks; 4 is
     * the starting choice.
     */
    var payType = 4
    var isAutoFollow = true
    public interface PayDialogDelegate{
        fun onConfirm(payType:Int,isAutoFollow:Boolean)
    }
}
