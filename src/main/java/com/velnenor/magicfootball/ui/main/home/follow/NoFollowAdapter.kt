package com.velnenor.magicfootball.ui.main.home.follow

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.utils.ImageLoader

/**
 * Grid of recommended people shown when the user follows nobody; ivfollow follows the card's
 * person, and a followed card shows "已关注".
 */
class NoFollowAdapter : BaseQuickAdapter<RecommendPeopleBean, BaseViewHolder>(R.layout.item_no_follow) {
    override fun convert(holder: BaseViewHolder, item: RecommendPeopleBean) {
        ImageLoader.loadHead(context, holder.getView(R.id.portrait), item.userImg)
        holder.setText(R.id.name, item.nickname)
        val tag = holder.getView<TextView>(R.id.tag)
        val label = item.label?.firstOrNull()
        if (label == null || label.type == 0) {
            tag.visibility = View.GONE
        } else {
            tag.visibility = View.VISIBLE
            tag.text = label.tag
        }
        val follow = holder.getView<TextView>(R.id.ivfollow)
        follow.text = if (item.isFollowed) "已关注" else "+ 关注"
        follow.isEnabled = !item.isFollowed
    }
}
