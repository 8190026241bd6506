/*
 * Shows a share sheet that slides up from the bottom and sends each row tap to one method of the
 * caller's ShareImageDialogDelegate. Its layout comes from getImplLayoutId. initPopupContent
 * attaches the click listeners. Every share or save tap calls the delegate first and then
 * dismisses the sheet; cancel only dismisses it.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R

class ShareImageDialog(context: Context, var delegate: ShareImageDialogDelegate) : BottomPopupView(context) {

    override fun initPopupContent() {
        // The super call comes first, so the inflated views exist for the lookups below; every id
        // must be present in xpo_share_image.
        super.initPopupContent()
        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            delegate.onWechat()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_wechat_circle).setOnClickListener {
            delegate.onWechatCircle()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            delegate.onQQ()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            delegate.onSina()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_save_pic).setOnClickListener {
            delegate.onSaveImage()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_share_image
    }

    /**
     * The caller implements this; each method runs inside the click handler, before dismiss is
     * called.
     */
    interface ShareImageDialogDelegate {
        fun onWechat()
        fun onWechatCircle()
        fun onQQ()
        fun onSina()
        fun onSaveImage()
    }
}
