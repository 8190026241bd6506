/*
 * Carries out the comment menu actions chosen for a long-pressed comment opened through
 * AllCommentLongClickListener2. Reply, delete and report are sent to the adapter's delegate, and
 * copy puts the text on the clipboard.
 */
package com.velnenor.magicfootball.ui.main.home.comment.all

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.CommentControlDialog

class AllCommentControlDelegate2(
        public val listener: AllCommentLongClickListener2
):CommentControlDialog.CommentControlDialogDelegate{
    override fun onReply() {
        // helper.position is read at the moment the action runs, so it tracks where the holder now
        // sits.
        listener.adapter.delegate.onCommentItemReply(listener.adapter.getItem(listener.helper.position))
    }

    override fun onDelete() {
        listener.adapter.delegate.onCommentItemDelete(listener.adapter.getItem(listener.helper.position))
    }

    override fun onCopy() {
        // Copy takes the item captured with the listener, not one looked up by position.
        val content = listener.item.content
        val cmb = listener.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("Label",content))
        ToastUtil.showShortToast("已复制到剪贴板")
    }

    override fun onReport() {
        listener.adapter.delegate.onCommentReport(listener.adapter.getItem(listener.helper.position))
    }
}
