/*
 * Runs a comment or reply input screen that returns the trimmed text to its caller with result
 * code 1002 and then finishes. It switches between the soft keyboard and an emoji panel. Showing
 * the panel sets ADJUST_NOTHING and hides the keyboard, while hiding it restores ADJUST_RESIZE. A
 * delayed hide task lets the keyboard come up before the panel goes, and showing the panel cancels
 * that task. Keyboard detection keeps the toggle icon in step and sizes the panel.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import com.lxj.xpopup.util.KeyboardUtils
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.face.SmileyGrid
import com.velnenor.magicfootball.utils.helper.DisplayUtils
import com.velnenor.magicfootball.utils.helper.InputMethodUtils

import kotlinx.android.synthetic.main.activity_comment_real.*

class CommentRealActivity : Activity(){

    var isReply = false
    var replyname = ""
    var isFace = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_comment_real)

        // The isreply extra switches the hint and the empty-text toast to reply wording. The
        // isFace extra opens the screen with the emoji panel instead of the keyboard.
        isReply = intent.getBooleanExtra("isreply", false)
        isFace = intent.getBooleanExtra("isFace", false)

        if (isReply) {
            replyname = "${intent.getStringExtra("replyname")}"
            et_content.hint = "回复" + replyname + ":"
        } else {
            et_content.hint = "输入评论内容"
        }

        DisplayUtils.init(this)
        ll_comment_real.visibility = View.VISIBLE
        et_content.isFocusable = true
        et_content.requestFocus()
        KeyboardUtils.showSoftInput(et_content)

        setExpressions()

        if (isFace) {
            showEmotionPanel()
        }

        // A touch above the input first dismisses whichever of the keyboard or panel is open. Only
        // when neither is open does it close the screen. Returning false leaves the event
        // unconsumed.
        view_top.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val oPenKeyboard = InputMethodUtils.isKeyboardShowing()
                val oPenEmotionPanel = isEmotionPanelShowing()
                if (oPenKeyboard) {
                    InputMethodUtils.hideKeyboard(currentFocus)
                }
                if (oPenEmotionPanel) {
                    hideEmotionPanel()
                }
                if (!oPenKeyboard && !oPenEmotionPanel) {
                    finishActivity()
                }
                return false
            }
        })
        // With the panel open, this brings the keyboard back and hides the panel 500 ms later,
        // giving the keyboard time to appear first. Otherwise the panel replaces the keyboard.
        image_face.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isEmotionPanelShowing()) {
                    InputMethodUtils.toggleSoftInput(currentFocus)
                    mEmotionPanel.postDelayed(mHideEmotionPanelTask, 500)
                } else {
                    showEmotionPanel()
                }
            }
        })

        et_content.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                image_face.setImageResource(R.mipmap.image_face)
                // Tapping into the text while the panel is open schedules the same delayed hide,
                // handing the space back to the keyboard.
                if (event.action == MotionEvent.ACTION_UP && isEmotionPanelShowing()) {
                    mEmotionPanel.postDelayed(mHideEmotionPanelTask, 500)
                }
                return false
            }
        })

        tv_send.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val str = et_content.text.toString()
                val strInput = str.trim()
                // Blank or whitespace-only input is refused with a toast and the screen stays
                // open.
                if (TextUtils.isEmpty(strInput)) {
                    if (isReply) {
                        ToastUtil.showToast("请输入回复内容")
                    } else {
                        ToastUtil.showToast("请输入评论内容")
                    }
                    return
                }
                InputMethodUtils.hideKeyboard(currentFocus)

                val intent1 = Intent()
                // The sent text is trimmed; the caller reads it from the content extra.
                intent1.putExtra("content", strInput)
                setResult(1002, intent1)
                finishActivity()
            }
        })

        image_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Sends a synthetic DEL down/up pair to the field, so deletion behaves like the
                // backspace key at the cursor.
                val mKeyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)

                val mKeyEventUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)

                et_content!!.onKeyDown(KeyEvent.KEYCODE_DEL, mKeyEventDown)
                et_content!!.onKeyUp(KeyEvent.KEYCODE_DEL, mKeyEventUp)
            }
        })

        // When the keyboard closes with the panel open, the keyboard icon shows; otherwise the
        // face icon shows. resetPannelHeight resizes the panel to the reported keyboard height.
        InputMethodUtils.detectKeyboard(
            this,
            object : InputMethodUtils.OnKeyboardEventListener {
                override fun onSoftKeyboardClosed() {
                    if (isEmotionPanelShowing()) {
                        image_face.setImageResource(R.mipmap.image_keyword)
                    } else {
                        image_face.setImageResource(R.mipmap.image_face)
                    }
                }

                override fun onSoftKeyboardOpened() {
                    image_face.setImageResource(R.mipmap.image_face)
                }

                override fun resetPannelHeight(height: Int) {
                    updateEmotionPanelHeight(height)
                }
            })
    }



    // The face button and text touch post this with a delay. showEmotionPanel removes it, so a
    // pending hide cannot close a panel that was just reopened.
    private val mHideEmotionPanelTask = object : Runnable {
        override fun run() {
            hideEmotionPanel()
        }
    }

    fun setExpressions() {
        val intIDs = resources.getIntArray(R.array.default_smiley_image)
        val ids = IntArray(intIDs.size)
        // Resource ids are read from the same typed array by index, so ids[i] pairs with texts[i]
        // in the smiley grid.
        for (i in ids.indices) {
            ids[i] =
                resources.obtainTypedArray(R.array.default_smiley_image).getResourceId(i, 0)
        }
        val texts = resources.getStringArray(R.array.default_smiley_texts)
        SmileyGrid.initSimleGrid(this, ids, texts, recyclerView_face, et_content)

    }

    fun finishActivity() {
        finish()
        overridePendingTransition(R.anim.activity_close, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    var handler = Handler()

    fun isEmotionPanelShowing(): Boolean {
        return if (mEmotionPanel != null && mEmotionPanel.visibility == View.VISIBLE) {
            true
        } else {
            false
        }
    }

    fun showEmotionPanel() {
        // Cancels any pending hide, then sets ADJUST_NOTHING before the keyboard hides, so the
        // window does not resize while the panel takes its place.
        mEmotionPanel.removeCallbacks(mHideEmotionPanelTask)
        InputMethodUtils.updateSoftInputMethod(
            this,
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
        mEmotionPanel.visibility = View.VISIBLE
        InputMethodUtils.hideKeyboard(currentFocus)
    }

    fun hideEmotionPanel() {
        // Acts only when the panel is not already GONE, then restores ADJUST_RESIZE so the
        // keyboard resizes the window again.
        if (mEmotionPanel!!.visibility != View.GONE) {
            mEmotionPanel.visibility = View.GONE
            InputMethodUtils.updateSoftInputMethod(
                this,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    fun updateEmotionPanelHeight(keyboardHeight: Int) {
        var resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")

        //根据资源ID获取响应的尺寸值
        var statusBarHeight = resources.getDimensionPixelSize(resourceId)
        Log.e("tenda", "CommentRealActivity statusBarHeight:" + statusBarHeight)
        val params = mEmotionPanel.layoutParams!!
        if (params.height == keyboardHeight) {
            return
        }
        // The height is the keyboard height plus the status bar height, for example 800 + 72 = 872
        // px.
        params.height = keyboardHeight + statusBarHeight
        mEmotionPanel.layoutParams = params
    }
}
