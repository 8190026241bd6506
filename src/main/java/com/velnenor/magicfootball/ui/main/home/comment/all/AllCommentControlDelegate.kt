/*
 * Carries out the comment menu actions for a long-pressed entry in the full comment list. Reply,
 * delete and report go to the adapter's delegate, and copy puts the text on the clipboard.
 */
package com.velnenor.magicfootball.ui.main.home.comment.all

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.CommentControlDialog

class AllCommentControlDelegate(
        public val listener: AllCommentLongClickListener
):CommentControlDialog.CommentControlDialogDelegate{
    override fun onReply() {
        // helper.position is read when the action runs, so it follows the holder's current place
        // in the list.
        listener.adapter.delegate.onCommentItemReply(listener.adapter.getItem(listener.helper.position))
    }

    override fun onDelete() {
        listener.adapter.delegate.onCommentItemDelete(listener.adapter.getItem(listener.helper.position))
    }

    override fun onCopy() {
        // Copy uses the item captured with the listener rather than a lookup by position.
        val content = listener.item.content
        val cmb = listener.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("Label",content))
        ToastUtil.showShortToast("已复制到剪贴板")
    }

    override fun onReport() {
        listener.adapter.delegate.onCommentReport(listener.adapter.getItem(listener.helper.position))
    }
}
