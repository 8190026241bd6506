/*
 * Centered popup where the user types an integer price and submits it to
 * SetPricesDialogDelegate.onConfirm. The index passed in picks the allowed range: 0, 1 or 2 allow
 * 200 to 500, and any other value allows 58 to 128. The same range is shown as hint text and
 * enforced on submit. A text watcher shows a placeholder only while the field is empty, and the
 * keyboard is raised shortly after setup. The close image calls onClose; a valid submit calls
 * onConfirm and then dismisses.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ToastUtil

class SetPricesDialog(
    context: Context,
    var index: Int,
    var delegate: SetPricesDialogDelegate
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_set_price
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<ImageView>(R.id.image_close).setOnClickListener {
            delegate.onClose()
            dismiss()
        }
        if (index == 0 || index == 1 || index == 2) {
            findViewById<TextView>(R.id.tv_hint_text).text = "请输入 200-500 的整数"
        } else {
            findViewById<TextView>(R.id.tv_hint_text).text = "请输入 58-128 的整数"
        }
        findViewById<EditText>(R.id.ed_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var input = s.toString()
                // A lone "0" is cleared at once, so an amount cannot start with zero, while "10"
                // or "05" stay as typed. Clearing re-enters this method with empty text, which
                // then shows tv_hint.
                if (s.toString().length == 1 && input == "0") {
                    findViewById<EditText>(R.id.ed_content).setText("")
                }
                if (TextUtils.isEmpty(s)) {
                    findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_content).text.toString())) {
                ToastUtil.showShortToast("请输入金额")
                return@setOnClickListener
            }
            // Digits beyond Int range, for example "99999999999", become Int.MAX_VALUE, so that
            // input is caught by the range checks below.
            val num = findViewById<EditText>(R.id.ed_content).text.toString().toIntOrNull() ?: Int.MAX_VALUE
            if (num <= 0) {
                ToastUtil.showShortToast("金额必须大于0")
                return@setOnClickListener
            }
            // Both bounds are inclusive. For example, "300" passes when index is 1 but fails when
            // index is 3, where only 58 to 128 is accepted.
            if (index == 0 || index == 1 || index == 2) {
                if (!(200..500).contains(num)) {
                    ToastUtil.showShortToast("请输入 200-500 的整数")
                    return@setOnClickListener
                }
            } else {
                if (!(58..128).contains(num)) {
                    ToastUtil.showShortToast("请输入 58-128 的整数")
                    return@setOnClickListener
                }
            }
            delegate.onConfirm(num)
            dismiss()
        }
        // Handler() binds to the current thread's looper, so the focus and keyboard request runs
        // 200 ms after initPopupContent returns.
        Handler().postDelayed({
            showKeyboard(findViewById<EditText>(R.id.ed_content))
        }, 200)
    }

    fun showKeyboard(editText: EditText) {
        // requestFocus succeeds only on a focusable view, and showSoftInput acts on the focused
        // view, hence this order.
        editText.setFocusable(true)
        editText.setFocusableInTouchMode(true)
        editText.requestFocus()
        val inputManager: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(editText, 0)
    }

    interface SetPricesDialogDelegate {
        fun onConfirm(num: Int)
        fun onClose()
    }
}
