/*
 * Shows a centred picker of three payment methods and reports the tapped one through
 * PayDialogDelegate, closing itself straight after. The balance line reads balance or balanceSj
 * from LoginUtils.userInfo, chosen by fromMine. It therefore needs a logged-in user with that
 * field set.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.LoginUtils

class PaymentDialog(context: Context,var fromMine:Boolean,var delegate: PayDialogDelegate) : CenterPopupView(context) {
    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<ImageView>(R.id.image_close).setOnClickListener {
            dismiss()
        }
        // true shows balance and false, as PayDialog passes, shows balanceSj; both are hundredths
        // formatted to two decimals.
        if (fromMine){
            var blance = findViewById<TextView>(R.id.tv_blance)
            blance.text = "余额(剩余:${String.format("%.2f",(LoginUtils.userInfo?.balance!!*0.01))})"
        }else{
            var blance = findViewById<TextView>(R.id.tv_blance)
            blance.text = "球票(剩余:${String.format("%.2f",(LoginUtils.userInfo?.balanceSj!!*0.01))})"
        }
        // Each option calls its delegate method before dismiss; closing with image_close calls
        // none, so the caller's choice stays as it was.
        findViewById<LinearLayout>(R.id.ll_sjq).setOnClickListener {
            delegate.onShenJi()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            delegate.onWechat()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_ali).setOnClickListener {
            delegate.onAli()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_payment
    }

    public interface PayDialogDelegate{
        fun onShenJi()
        fun onWechat()
        fun onAli()
    }
}
