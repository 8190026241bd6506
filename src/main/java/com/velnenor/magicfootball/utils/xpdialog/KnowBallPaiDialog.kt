/*
 * Asks the user to confirm exchanging the item held in bean, in a centered popup. initPopupContent
 * fills two prompt lines from the bean's name and coinNum. Cancel only closes the popup, while
 * submit calls the delegate and then closes it.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.shop.ShenJiQuanBean

class KnowBallPaiDialog (
    context: Context,
    var bean: ShenJiQuanBean,
    var delegate: KnowBallPaiDialogDelegate,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_knowball
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Both prompts are filled once, during content setup, so assigning a new bean afterwards
        // does not change the text shown.
        findViewById<TextView>(R.id.tv_tip1).setText("确定兑换${bean.name}吗？")
        // For a bean whose coinNum is 50, this line states that the exchange costs 50 of the coin
        // unit.
        findViewById<TextView>(R.id.tv_tip2).setText("本次兑换${bean.name}需要消耗${bean.coinNum}球豆")
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                dismiss()
            }
        })
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                delegate.onConfirm()
                dismiss()
            }
        })
    }

    interface KnowBallPaiDialogDelegate{
        fun onConfirm()
    }
}
