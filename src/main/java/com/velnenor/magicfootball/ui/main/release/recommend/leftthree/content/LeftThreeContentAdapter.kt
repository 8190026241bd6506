/*
 * Binds each GamesBean to one list row: the two team names, the formatted start time, each side's
 * position in parentheses, and a published marker.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree.content

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean

class LeftThreeContentAdapter :
    BaseQuickAdapter<GamesBean, BaseViewHolder>(R.layout.item_left_three_content_item) {

    override fun convert(holder: BaseViewHolder, item: GamesBean) {
        holder.setText(R.id.tv_name_left, item.home)
        holder.setText(R.id.tv_name_right, item.away)
        holder.setText(R.id.tv_match_time, item.startTimeFmt)
        // The position is turned to text, parsed as a float and truncated toward zero, so 5.0
        // shows as "(5)"; text that is not a number throws here.
        holder.setText(R.id.team_left_position, "(" + item.homePosition.toString().toFloat().toInt() + ")")
        holder.setText(R.id.team_right_position, "(" + item.awayPosition.toString().toFloat().toInt() + ")")

        // Both branches set visibility because rows are recycled. INVISIBLE hides the marker but
        // keeps its space.
        if(item.isPublished){
            holder.setVisible(R.id.iv_published,true)
        }else{
            holder.getView<ImageView>(R.id.iv_published).visibility = View.INVISIBLE
        }

    }

}
