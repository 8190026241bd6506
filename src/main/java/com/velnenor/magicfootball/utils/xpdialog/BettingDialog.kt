/*
 * A centred popup that asks for a betting amount and hands it to a BettingDialogDelegate. A text
 * watcher strips leading zeros as the user types, and confirm rejects empty input and a lone "0"
 * before passing the trimmed text on and dismissing.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ToastUtil

class BettingDialog(context: Context, delegate: BettingDialogDelegate) : CenterPopupView(context) {
    var delegate = delegate
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_betting
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<ImageView>(R.id.image_close).setOnClickListener {
            dismiss()
        }
        // Empty or whitespace-only text shows a toast and keeps the popup open.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            var ed_content = findViewById<EditText>(R.id.ed_content)
            var content = ed_content.getText().toString()
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtil.showShortToast("请输入投注金额")
                return@setOnClickListener
            }
            var ed_content2 = findViewById<EditText>(R.id.ed_content)
            var content2 = ed_content2.getText().toString()
            // Only the exact text "0" is caught here; because the watcher turns "05" into "5" and
            // "00" into "0", a lone zero is the zero-led case left to stop.
            if (content2.equals("0")) {
                ToastUtil.showShortToast("请输入投注金额")
                return@setOnClickListener
            }
            delegate.onConfirm(findViewById<EditText>(R.id.ed_content).getText().toString().trim())
            dismiss()
        }
        findViewById<EditText>(R.id.ed_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                // Each pass removes one character, and replace runs afterTextChanged again, so
                // "007" goes to "07" and then to "7".
                if (s.toString().length > 1 && str.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


    }


    /**
     * The amount is sent as trimmed text, not as a number.
     */
    interface BettingDialogDelegate {
        fun onConfirm(coin: String)
    }


}
