/*
 * Provides a bottom comment input dialog built on BaseDialog. initLogic applies the hint, and
 * setListener wires the send button. show stretches the window to the screen width, pins it to the
 * bottom and opens the soft keyboard. Send checks the text, passes it to the delegate and then
 * dismisses, and dismiss hides the keyboard before closing.
 */
package com.velnenor.magicfootball.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import com.lxj.xpopup.util.KeyboardUtils
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseDialog
import com.velnenor.magicfootball.utils.ToastUtil

class DialogComment(
    var mContext: Context,
    var hint: String,
    var mActionListener: DialogCommentDelegate?
) :
    BaseDialog(mContext) {

    var isKeyboardOpened = false
    lateinit var mActivity: Activity
    /**
     * Base pixel height for the face panel in initEmojiView, which adds the status bar height to
     * it; with a 63 px status bar, the panel becomes 313 px.
     */
    var mKeyboardHeight = 250

    override fun setListener() {

        findViewById<Button>(R.id.tv_send).setOnClickListener {
            // Empty text shows a short toast and returns early, leaving the dialog open and the
            // delegate uncalled; whitespace-only text is not empty and is sent.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                ToastUtil.showShortToast("请输入评论内容")
                return@setOnClickListener
            }
            mActionListener?.onSend(findViewById<EditText>(R.id.et_content).text.toString())
            dismiss()
        }


    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_comment
    }

    override fun show() {
        super.show()
        val manager =
            mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dis = manager.defaultDisplay
        val attributes = getWindow()!!.attributes

        attributes.width = dis.width
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        getWindow()!!.setGravity(Gravity.BOTTOM)
        getWindow()!!.attributes = attributes
        findViewById<LinearLayout>(R.id.ll_input).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_input).requestFocus()

        // The keyboard request is posted 200 ms later, giving the dialog window time to appear and
        // the input row time to take focus.
        findViewById<EditText>(R.id.et_content).postDelayed(

            {
                KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_content))
            },
            200
        )


    }


    fun initEmojiView() {
        val resourceId: Int = mActivity.getResources()
            .getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight: Int = mActivity.getResources().getDimensionPixelSize(resourceId)
        val layoutParams = findViewById<LinearLayout>(R.id.ll_face).layoutParams
        layoutParams.height = mKeyboardHeight + statusBarHeight
        findViewById<LinearLayout>(R.id.ll_face).setLayoutParams(layoutParams)
    }


    override fun initLogic() {
        if (!TextUtils.isEmpty(hint)) {
            findViewById<EditText>(R.id.et_content).hint = hint
        }

    }

    override fun dismiss() {
        // The keyboard is hidden before super.dismiss(), while the EditText is still attached to
        // the dialog window.
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_content))
        super.dismiss()
    }


    interface DialogCommentDelegate {
        fun onSend(conent: String)
    }
}
