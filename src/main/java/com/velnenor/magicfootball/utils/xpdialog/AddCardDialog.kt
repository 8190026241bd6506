/*
 * A centred popup that collects the cardholder name, card number, bank name and SMS code, and
 * hands every action to an AddCardDialogDelegate. The get-code tap only calls the delegate;
 * startTime runs the countdown on that same text, and doAfterShow hands it to the helper again
 * under the same key. Card numbers of 16 or more characters are sent to the delegate as lookups,
 * and setBankInfo can fill the bank field. Submit checks the inputs, then passes the trimmed
 * values to onConfirm.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.SendCodeTextTimerHelper
import com.velnenor.magicfootball.utils.ToastUtil

class AddCardDialog(context: Context, phone: String, delegate: AddCardDialogDelegate) :
    CenterPopupView(context) {
    var phone = phone
    var delegate = delegate
    /**
     * Only the submit check reads this; while it is false, submit stops with a toast even when
     * every field is filled.
     */
    var hasGetCode = false
    /**
     * Set back to false whenever the card number is shorter than 16 characters.
     */
    var hasKnow = false

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_add_card
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<ImageView>(R.id.image_close).setOnClickListener {
            dismiss()
        }
        val tv_phone = findViewById<TextView>(R.id.tv_phone)
        tv_phone.text = phone
        // No countdown starts here; startTime does that.
        findViewById<TextView>(R.id.tv_getcode).setOnClickListener {
            delegate.getCode()
        }

        findViewById<EditText>(R.id.ed_card_num).addTextChangedListener(object : TextWatcher {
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
                // This fires on every change at 16 characters or more, so typing a 19-digit number
                // one digit at a time calls onNumQuery four times, at lengths 16, 17, 18 and 19.
                if (s!!.length >= 16) {
                    if (delegate != null) {
                        delegate.onNumQuery(s.toString().trim())
                    }
                } else {
                    hasKnow = false
                }
            }
        })
        // The checks run in a fixed order and stop at the first failure: name, card number, bank
        // name, code, then hasGetCode. Input made only of whitespace counts as empty.
        findViewById<Button>(R.id.tv_submit).setOnClickListener {
            val ed_name = findViewById<EditText>(R.id.ed_name)
            var name = ed_name.getText().toString()
            if (TextUtils.isEmpty(name.trim())) {
                ToastUtil.showShortToast("请输入持卡人姓名")
                return@setOnClickListener
            }
            val ed_card_num = findViewById<EditText>(R.id.ed_card_num)
            var cardNum = ed_card_num.getText().toString()
            if (TextUtils.isEmpty(cardNum.trim())) {
                ToastUtil.showShortToast("请输入银行卡卡号")
                return@setOnClickListener
            }
            val ed_bank_name = findViewById<EditText>(R.id.ed_bank_name)
            var ed_bank_name_string = ed_bank_name.getText().toString()
            if (TextUtils.isEmpty(ed_bank_name_string.trim())) {
                ToastUtil.showShortToast("请输入开户行")
                return@setOnClickListener
            }
            val ed_code = findViewById<EditText>(R.id.ed_code)
            var ed_codeString = ed_code.getText().toString()
            if (TextUtils.isEmpty(ed_codeString.trim())) {
                ToastUtil.showShortToast("请输入短信验证码")
                return@setOnClickListener
            }
            if (!hasGetCode) {
                ToastUtil.showShortToast("请获取短信验证码")
                return@setOnClickListener
            }
            // The fields are read again and trimmed, so a card number typed as " 6222 " arrives as
            // "6222"; trimming removes only outer spaces.
            delegate.onConfirm(
                findViewById<EditText>(R.id.ed_code).getText().toString().trim(),
                findViewById<EditText>(R.id.ed_name).getText().toString().trim(),
                findViewById<EditText>(R.id.ed_card_num).getText().toString().trim(),
                findViewById<EditText>(R.id.ed_bank_name).getText().toString().trim()
            )
            // This runs only after the delegate has received the values.
            dismissOrHideSoftInput()
        }
    }

    /**
     * Runs a 60-second countdown on the get-code text under the key "addbankcard"; doAfterShow
     * must pass the same key.
     */
    fun startTime() {
        SendCodeTextTimerHelper.with(context).startTimer(
            "addbankcard",
            findViewById<TextView>(R.id.tv_getcode),
            60
        )
    }

    /**
     * Overwrites the bank field; submit then checks it like any typed value.
     */
    fun setBankInfo(info: String) {
        findViewById<EditText>(R.id.ed_bank_name).setText(info)
    }


    /**
     * Runs once the popup is shown and its views exist, and passes the get-code text to the helper
     * under startTime's key.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        SendCodeTextTimerHelper.with(context).load(
            "addbankcard",
            findViewById<TextView>(R.id.tv_getcode)
        )
    }


    /**
     * getCode is called on the get-code tap and onNumQuery on card numbers of 16 or more
     * characters; onConfirm gets the code, name, card number and bank name in that order.
     */
    interface AddCardDialogDelegate {
        fun getCode()
        fun onConfirm(captcha: String, name: String, bankNo: String, bankDeposit: String)
        fun onNumQuery(num: String)
    }


}
