/*
 * Bottom sheet of share and article actions whose items are set up from constructor flags and
 * whose clicks go to ShareDialogDelegate. Most actions call the delegate and dismiss, but block
 * and collect only call the delegate and leave the sheet open. While shown, the sheet is
 * subscribed to EventBus, and onMessageEvent rewrites hasBlack, isCollected and their labels for
 * codes 36 and 16, so the sheet's labels change in place. It registers in initPopupContent, again
 * in onShow if not registered, and unregisters in onDismiss.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.Event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareDialog(
    context: Context,
    var isCollected: Int,
    var hasBlack: Int,
    var showLongPic: Boolean,
    var isShowPingBiAuthor: Boolean,
    var delegate: ShareDialogDelegate
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_share
    }

    override fun initPopupContent() {
        super.initPopupContent()
        EventBus.getDefault().register(this)
        // INVISIBLE rather than GONE keeps the long-picture item's space in the layout.
        if (showLongPic) {
            findViewById<LinearLayout>(R.id.ll_long_pic).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_long_pic).visibility = View.INVISIBLE
        }
        // When true, the clickable ll_pingbi shows, ll_pingbi1 hides and ll_edit turns INVISIBLE
        // so edit cannot be tapped; when false, the reverse.
        if (isShowPingBiAuthor) { //显示屏蔽用户
            findViewById<LinearLayout>(R.id.ll_pingbi).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_pingbi1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_edit).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_pingbi).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_pingbi1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_edit).visibility = View.VISIBLE
        }
        // Only the value 1 counts as collected here, and below as blocked; 0 or any other value
        // shows the default icon and label.
        if (isCollected == 1) {
            findViewById<ImageView>(R.id.image_share_s).setImageResource(R.mipmap.image_collect_sp_s)
            findViewById<TextView>(R.id.tv_collect).text = "已收藏"
        } else {
            findViewById<ImageView>(R.id.image_share_s).setImageResource(R.mipmap.image_collect_sp_n)
            findViewById<TextView>(R.id.tv_collect).text = "收藏"
        }
        if (hasBlack == 1) {
            findViewById<TextView>(R.id.tv_pingbi).text = "解除屏蔽"
        } else {
            findViewById<TextView>(R.id.tv_pingbi).text = "屏蔽作者"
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
        findViewById<LinearLayout>(R.id.ll_report).setOnClickListener {
            delegate.onReport()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_edit).setOnClickListener {
            delegate.onEdit()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_pingbi).setOnClickListener {
            // No dismiss here: the sheet stays open, and an Event with code 36 then switches the
            // label between the two texts.
            delegate.onPingBi()

        }
        findViewById<LinearLayout>(R.id.ll_long_pic).setOnClickListener {
            delegate.onLongPic()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_collect_s).setOnClickListener {
            // Also keeps the sheet open; an Event with code 16 swaps both the collect text and its
            // icon.
            delegate.onCollect()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // The check avoids registering twice, since initPopupContent has already registered; if
        // the popup is shown again after onDismiss unregistered it, this registers it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        // For both codes, event.t is cast to Int, so any other payload type throws
        // ClassCastException. Events with other codes are ignored.
        when (event.code) {
            // block state changed
            36 -> {
                val isBlack = event.t as Int
                if (isBlack == 1) {
                    hasBlack = 1
                    findViewById<TextView>(R.id.tv_pingbi).text = "解除屏蔽"
                } else {
                    hasBlack = 0
                    findViewById<TextView>(R.id.tv_pingbi).text = "屏蔽作者"
                }
            }
            // collection state changed
            16 -> {
                val isColl = event.t as Int
                if (isColl == 1) {
                    isCollected = 1
                    findViewById<TextView>(R.id.tv_collect).text = "已收藏"
                    findViewById<ImageView>(R.id.image_share_s).setImageResource(R.mipmap.image_collect_sp_s)
                } else {
                    isCollected = 0
                    findViewById<TextView>(R.id.tv_collect).text = "收藏"
                    findViewById<ImageView>(R.id.image_share_s).setImageResource(R.mipmap.image_collect_sp_n)
                }
            }
        }
    }


    /**
     * No method takes arguments, and the dialog itself only changes labels and visibility; all
     * other work is left to the implementer.
     */
    interface ShareDialogDelegate {
        fun onWechat()
        fun onWechatCircle()
        fun onQQ()
        fun onEdit()
        fun onSina()
        fun onCopyLink()
        fun onReport()
        fun onPingBi()
        fun onLongPic()
        fun onCollect()
    }


}
