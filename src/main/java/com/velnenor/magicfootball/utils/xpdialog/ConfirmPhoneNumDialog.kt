/*
 * Centered dialog that asks for a phone number twice and passes it to the delegate only when both
 * fields are filled and match. Cancel just dismisses; a failed check shows a toast and keeps the
 * dialog open.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.shop.ShenJiQuanBean
import com.velnenor.magicfootball.utils.ToastUtil

class ConfirmPhoneNumDialog(context: Context, var bean: ShenJiQuanBean, var delegate: ConfirmPhoneNumDialogDelegate): CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_confirm_phonenum
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val num1 = findViewById<EditText>(R.id.edit_phonenum1).text.toString().trim()
            // Emptiness is tested on trimmed text, so a field holding only spaces counts as empty.
            if(num1.length==0){
                ToastUtil.showToast("请输入手机号")
                return@setOnClickListener
            }

            val num2 = findViewById<EditText>(R.id.edit_phonenum2).text.toString().trim()
            if(num2.length==0){
                ToastUtil.showToast("请再次输入手机号")
                return@setOnClickListener
            }

            // The match test and the value handed to the delegate use the untrimmed text, so "123
            // " and "123" count as different.
            if(findViewById<EditText>(R.id.edit_phonenum1).text.toString()!=findViewById<EditText>(R.id.edit_phonenum2).text.toString()){
                ToastUtil.showToast("两次输入的手机号不一致")
                return@setOnClickListener
            }
            delegate.onConfirm(findViewById<EditText>(R.id.edit_phonenum1).text.toString())
            dismiss()
        }
    }

    /**
     * Implemented by the caller to receive the confirmed number.
     */
    interface ConfirmPhoneNumDialogDelegate{
        fun onConfirm(phonenum: String)
    }
}
