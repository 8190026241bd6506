/*
 * Binds each RecommendBean to one item_choice row, filling the avatar, nickname, a time span
 * relative to now, the summary and a single tag badge.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.recommend

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils

class ChoiceAdapter : BaseQuickAdapter<RecommendBean,BaseViewHolder>(R.layout.item_choice){
    override fun convert(
        holder: BaseViewHolder,
        item: RecommendBean
    ) {
        ImageLoader.loadHead(context, holder.getView<ImageView>(R.id.iv_header), item.userImg)
        holder.setText(R.id.tv_user_name, item.nickname)
        holder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        holder.setText(R.id.tv_thinktext, item.summary)

        var tags = holder.getView<TextView>(R.id.tv_tags)
        // With no tags the tag view is hidden; the else branch sets it visible again, so a
        // recycled row never keeps another item's visibility.
        if (item.roiTags.isEmpty()){

            tags.visibility = View.GONE

        }else{
            tags.visibility = View.VISIBLE
            // Only the first tag is shown; any further entries are ignored.
            var  tagBean = item.roiTags[0]

            tags.text = tagBean.tag
            // Type 0 gets bg_tag_stroke; every other type value gets bg_tag_stroke2.
            if (tagBean.type == 0){
                tags.setBackgroundResource(R.drawable.bg_tag_stroke)
            }else{
                tags.setBackgroundResource(R.drawable.bg_tag_stroke2)

            }
        }

    }

}
