/*
 * Carries out the choices made in the comment menu opened by a long press. Reply, delete and
 * report go to the adapter's delegate, and copy puts the comment text on the clipboard itself.
 */
package com.velnenor.magicfootball.ui.main.home.comment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.velnenor.magicfootball.ui.main.home.detail.CommentItemBean
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.CommentControlDialog

class SDynamicDetailsCommentControlDelegate(
        public val listener: SDynamicDetailsLongClickListener
):CommentControlDialog.CommentControlDialogDelegate{
    override fun onReply() {
        // The item is looked up by the position stored in the listener when it was built, not the
        // row's current place.
        listener.adapter.delegate.onCommentItemReply(listener.adapter.getItem(listener.position))
    }

    override fun onDelete() {
        listener.adapter.delegate.onCommentItemDelete(listener.adapter.getItem(listener.position))
    }

    override fun onCopy() {
        // bean.element must hold a CommentItemBean, or this cast throws.
        val content = (listener.bean.element as CommentItemBean).content
        val cmb = listener.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("Label",content))
        ToastUtil.showShortToast("已复制到剪贴板")
    }

    override fun onReport() {
        listener.adapter.delegate.onCommentReport(listener.adapter.getItem(listener.position))
    }
}
