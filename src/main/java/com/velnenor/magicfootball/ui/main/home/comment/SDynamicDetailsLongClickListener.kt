/*
 * Opens the comment action menu above a long-pressed comment, with a delegate that reads this
 * listener's adapter, position and bean when an action is picked.
 */
package com.velnenor.magicfootball.ui.main.home.comment

import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.xpdialog.CommentControlDialog
import kotlin.jvm.internal.Ref

class SDynamicDetailsLongClickListener(
        public val adapter: SDynamicDetailsCommentAdapter,
        public val builder:XPopup.Builder,
        public val position:Int,
        public val bean:Ref.ObjectRef<*>
):View.OnLongClickListener{
    override fun onLongClick(v: View): Boolean {
        val userInfo = LoginUtils.getUserInfo()
        // The dialog flag compares adapter.userId with the logged-in user's id; when getUserInfo
        // returns null the right side is null.
        builder
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Top)
                .offsetX(-200)
                .offsetY(0)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .asCustom(CommentControlDialog(adapter.context,adapter.userId == userInfo?.id, SDynamicDetailsCommentControlDelegate(this)))
                .show()
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
