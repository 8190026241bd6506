/*
 * Bottom sheet with a text field that switches between the soft keyboard and the ll_face panel.
 * The host must set mActivity before the popup content is initialised, because initPopupContent
 * reads its window at once. isKeyboardOpened records which of the two is showing and flips on each
 * tap of image_face.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.KeyboardUtils
import com.velnenor.magicfootball.R

class CommentDialog(context: Context): BottomPopupView(context) {

    /**
     * Must be assigned before the popup is shown; reading it while unset throws, because it is
     * lateinit.
     */
    lateinit var mActivity: Activity
    /**
     * Starts true, so the first tap on image_face takes the branch that hides the keyboard and
     * shows ll_face.
     */
    var isKeyboardOpened = true

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_comment
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Sets pan rather than resize, and a hidden starting keyboard, on the host window; both
        // branches of the toggle reapply these same flags.
        mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        findViewById<ImageView>(R.id.image_face).setOnClickListener {
            if(isKeyboardOpened){
                isKeyboardOpened = false
                mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_content))
                findViewById<LinearLayout>(R.id.ll_face).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_content).postDelayed(Runnable {

                },1000)
            }else{
                isKeyboardOpened = true
                mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_content))
                findViewById<LinearLayout>(R.id.ll_face).visibility = View.GONE
                findViewById<EditText>(R.id.et_content).postDelayed(Runnable {

                },250)
            }

        }
    }
}
