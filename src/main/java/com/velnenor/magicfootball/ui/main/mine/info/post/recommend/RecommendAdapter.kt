/*
 * Binds each PostBean to an item_info_recommend row: tag, game line, title, comment and like
 * counts, and creation time relative to now.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.recommend

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean
import com.velnenor.magicfootball.utils.TimeUtils

class RecommendAdapter : BaseQuickAdapter<PostBean, BaseViewHolder>(R.layout.item_info_recommend, null) {
    override fun convert(holder: BaseViewHolder, item: PostBean) {
        holder.setText(R.id.tv_ctype,item.tag)
        // More than one game shows only the plan amount in yuan; one game or fewer shows the
        // league and the home versus away pairing.
        if(item.gameNum>1){
            holder.setText(R.id.tv_game,"本场方案金额:"+item.planAmount+"元")
        }else{
            holder.setText(R.id.tv_game,item.league+": "+item.home+" VS "+item.away)
        }
        holder.setText(R.id.tv_title,item.title)
        holder.setText(R.id.tv_count,"评论"+item.replayCount+" · 点赞"+item.likeCount)
        holder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
    }
}
