/*
 * Binds each recommended user to a row built from item_no_follow_h. It loads the avatar and
 * nickname. The follow control is shown only for users not yet followed, and a stroked tag is
 * shown only when the first label has a non-zero type.
 */
package com.velnenor.magicfootball.ui.main.home.follow

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.utils.ImageLoader

class NoFollowHorAdapter : BaseQuickAdapter<RecommendPeopleBean, BaseViewHolder>(R.layout.item_no_follow_h) {
    override fun convert(helper: BaseViewHolder, item: RecommendPeopleBean) {
        val head = helper.getView<ImageView>(R.id.portrait)
        val ivfollow = helper.getView<TextView>(R.id.ivfollow)
        ImageLoader.loadHead(context, head, item.userImg)
        helper.setText(R.id.name, item.nickname)
        val tag = helper.getView<TextView>(R.id.tag)

        // Visibility is set in both branches because RecyclerView reuses holders; otherwise a
        // recycled row could keep the previous user's state.
        if (item.isFollowed) {
            ivfollow.visibility = View.GONE
        } else {
            ivfollow.visibility = View.VISIBLE
        }

        if (item.label.isEmpty()) {
            tag.visibility = View.GONE
        } else {
            tag.visibility = View.VISIBLE

            // Only the first label is considered; any further labels are ignored.
            val labelsBean = item.label[0]

            // A first label with type 0 hides the tag even though the label list is not empty.
            if (labelsBean.type == 0) {
                tag.visibility = View.GONE
            } else {
                tag.visibility = View.VISIBLE
                tag.text = labelsBean.tag
                tag.setBackgroundResource(R.drawable.bg_tag_stroke2)
            }

        }

    }
}
