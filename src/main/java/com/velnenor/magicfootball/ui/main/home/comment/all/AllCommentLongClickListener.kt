/*
 * Shows the comment action menu above a long-pressed comment in the full list and routes the menu
 * choices to an AllCommentControlDelegate built from this listener.
 */
package com.velnenor.magicfootball.ui.main.home.comment.all

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.velnenor.magicfootball.ui.main.home.detail.CommentItemBean
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.xpdialog.CommentControlDialog

class AllCommentLongClickListener(
        public val adapter: AllCommentAdapter,
        public val builder: XPopup.Builder,
        public val helper: BaseViewHolder,
        public val item: CommentItemBean
):View.OnLongClickListener{
    override fun onLongClick(v: View): Boolean {
        val userInfo = LoginUtils.getUserInfo()
        // The dialog flag is true when adapter.userId equals the logged-in user's id; if
        // getUserInfo returns null, userId is compared with null.
        builder
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Top)
                .offsetX(-200)
                .offsetY(0)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .asCustom(CommentControlDialog(adapter.context,adapter.userId == userInfo?.id,AllCommentControlDelegate(this)))
                .show()
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
