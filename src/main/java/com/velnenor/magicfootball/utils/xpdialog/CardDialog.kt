/*
 * A centred popup that asks for a contact number and sends it to a CardDialogDelegate. The submit
 * button starts with a listener that only shows a length-error toast. The phone watcher sets a new
 * background and click listener on submit at every change: at 7 or more characters submit confirms
 * and dismisses, and below that it turns grey and shows the toast again.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.shop.ShenJiQuanBean
import com.velnenor.magicfootball.utils.ToastUtil

class CardDialog(context: Context,bean: ShenJiQuanBean, delegate: CardDialogDelegate) :
    CenterPopupView(context) {
    var bean = bean
    var delegate = delegate
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_card
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Refuse only dismisses, without calling the delegate.
        findViewById<TextView>(R.id.tv_refuse).setOnClickListener {
            dismiss()
        }
        findViewById<EditText>(R.id.ed_phone).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the length is checked: "1234567" enables submit and "123456" does not. The
                // text is passed on untrimmed.
                if(s!!.length>=7){
                    findViewById<TextView>(R.id.tv_submit).setBackgroundColor(resources.getColor(R.color.color_main))
                    findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                        delegate.onConfirm(s.toString())
                        dismiss()
                    }
                }else{
                    findViewById<TextView>(R.id.tv_submit).setBackgroundColor(resources.getColor(R.color.color_text_808))
                    findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                        ToastUtil.showToast("联系方式长度有误")
                    }
                }
            }
        })

        // This initial listener covers the empty field before any text change; the watcher
        // replaces it.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            ToastUtil.showToast("联系方式长度有误")
        }
    }


    interface CardDialogDelegate {
        fun onConfirm(phone: String)
    }


}
