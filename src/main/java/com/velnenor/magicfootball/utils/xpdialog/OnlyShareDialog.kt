/*
 * Presents share targets in a bottom sheet built on the xpo_share layout. Each target row calls
 * its matching delegate method and then dismisses the sheet, while cancel only dismisses.
 * initPopupContent forces the copy-link row visible and hides the bottom block and the first
 * divider.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R

class OnlyShareDialog(
    context: Context,
    var delegate: OnlyShareDialogDelegate
): BottomPopupView(context) {


    /**
     * This flag is read only in initPopupContent, so it must be set before content setup. When
     * true it shows the invite row; when false it leaves that row as the layout defines it.
     */
    var isInvite:Boolean = false
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_share
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<LinearLayout>(R.id.ll_copy_link).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = GONE
        findViewById<View>(R.id.view_line1).visibility = GONE
        if(isInvite){
            findViewById<LinearLayout>(R.id.ll_share_invite).visibility = VISIBLE
        }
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
        findViewById<LinearLayout>(R.id.ll_copy_link).setOnClickListener {
            delegate.onCopyLink()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    interface OnlyShareDialogDelegate{
        fun onWechat()
        fun onWechatCircle()
        fun onQQ()
        fun onSina()
        fun onCopyLink()
    }
}
