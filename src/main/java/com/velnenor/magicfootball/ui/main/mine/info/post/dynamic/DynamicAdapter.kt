/*
 * Binds each PostBean to one item_info_dynamic row through BaseQuickAdapter's convert callback.
 * Each row shows the title, a combined comment and like count, and the creation time as a span
 * relative to now.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.dynamic

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean
import com.velnenor.magicfootball.utils.TimeUtils

class DynamicAdapter : BaseQuickAdapter<PostBean, BaseViewHolder>(R.layout.item_info_dynamic) {
    override fun convert(holder: BaseViewHolder, item: PostBean) {
        holder.setText(R.id.title, item.title)
        // Both counts go into one text view: "评论" (comments) and "点赞" (likes) with a dot between,
        // e.g. "评论3 · 点赞5".
        holder.setText(R.id.info, "评论" + item.replayCount + " · 点赞" + item.likeCount)
        holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))


    }

}
