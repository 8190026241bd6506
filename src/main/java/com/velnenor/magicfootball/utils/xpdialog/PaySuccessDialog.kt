/*
 * Shows a centred payment-success popup with the paid price and an icon for the payment method;
 * its single button only dismisses it.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R

class PaySuccessDialog(context: Context,var payType:Int,var price:Int) : CenterPopupView(context) {
    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            dismiss()
        }
        // price is in hundredths, so 990 shows as 9.90.
        findViewById<TextView>(R.id.tv_price).setText(String.format("%.2f",price*0.01))
        // Uses the same codes as PayDialog.payType; any other value leaves the icon from the
        // layout unchanged.
        when(payType){
            4->findViewById<ImageView>(R.id.iv_paytype).setImageResource(R.mipmap.image_payment_ye)
            2->findViewById<ImageView>(R.id.iv_paytype).setImageResource(R.mipmap.image_pay_wechat)
            3->findViewById<ImageView>(R.id.iv_paytype).setImageResource(R.mipmap.image_payment_ali)
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_paysuccess
    }
}
