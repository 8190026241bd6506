/*
 * Maps each share-dialog button to the activity's getShareInfo with a fixed channel key: wx, pyq,
 * qq, sina or copylink.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import com.velnenor.magicfootball.utils.xpdialog.OnlyShareDialog

/**
 * Reaches the activity only through the click listener that created it.
 */
class ArticleShareDelegate(val listener: ArticleShareClickListener) : OnlyShareDialog.OnlyShareDialogDelegate {
    override fun onWechat() {
        listener.activity.getShareInfo("wx")
    }

    override fun onWechatCircle() {
        listener.activity.getShareInfo("pyq")
    }

    override fun onQQ() {
        listener.activity.getShareInfo("qq")
    }

    override fun onSina() {
        listener.activity.getShareInfo("sina")
    }

    override fun onCopyLink() {
        listener.activity.getShareInfo("copylink")
    }
}
