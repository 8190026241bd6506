/*
 * Binds one row for a game that has not started. The row shows team names with optional table
 * positions, a fixed "VS" middle label, the league and start time in the title, and two odds lines
 * that appear only when their first field is non-empty. Every view a game may not use is hidden or
 * cleared on each bind, because recycled holders keep whatever the previous game set.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.unopened

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.TimeUtils
import java.text.SimpleDateFormat

class UnOpenedContentItemAdapter : BaseQuickAdapter<UnOpenedBean, BaseViewHolder>(R.layout.item_unopened_content) {

    override fun convert(holder: BaseViewHolder, item: UnOpenedBean) {
        val imageView = holder.getView<ImageView>(R.id.image_follow)
        val tvLeftScore = holder.getView<TextView>(R.id.tv_left_score)
        val tvMd = holder.getView<TextView>(R.id.tv_md)
        val tvRightScore = holder.getView<TextView>(R.id.tv_right_score)
        val tvOupan = holder.getView<TextView>(R.id.tv_home_bottom)
        val tvYapankou = holder.getView<TextView>(R.id.tv_away_bottom)

        tvMd.text = "VS"
        tvMd.setTextColor(context.resources.getColor(R.color.color_ed_hint))

        holder.setText(R.id.tv_name_left, item.home)
                .setText(R.id.tv_name_right, item.away)
        // A position of 0 counts as none. Setting an empty string instead of skipping clears a
        // "(n)" left by a recycled row. For example, homePosition 5 shows "(5)".
        if (item.homePosition != 0) {
            holder.setText(R.id.tv_left_position, "(${item.homePosition})")
        } else {
            holder.setText(R.id.tv_left_position, "")
        }
        if (item.awayPosition != 0) {
            holder.setText(R.id.tv_right_position, "(${item.awayPosition})")
        } else {
            holder.setText(R.id.tv_right_position, "")
        }
        // The left score stays hidden but keeps its space, because INVISIBLE leaves the layout
        // unchanged while GONE would not.
        tvLeftScore.visibility = View.INVISIBLE

        // startTime is formatted by TimeUtils.millis2String with this pattern, so the title reads
        // the league, a space, then two-digit month-day and 24-hour hour:minute.
        val format = SimpleDateFormat("MM-dd HH:mm")
        val time = TimeUtils.millis2String(item.startTime, format)
        holder.setText(R.id.tv_title, "${item.league} $time")

        // Only oupanWin decides visibility. Draw and loss are joined with spaces even when they
        // are empty.
        if (!TextUtils.isEmpty(item.oupanWin)) {
            tvOupan.visibility = View.VISIBLE
            tvOupan.text = "${item.oupanWin} ${item.oupanDraw} ${item.oupanLoss}"
        } else {
            tvOupan.visibility = View.GONE
        }

        // Only yapanHandicap is checked here too. The line shows it and daxiaoHandicap separated
        // by " | ".
        if (!TextUtils.isEmpty(item.yapanHandicap)) {
            tvYapankou.visibility = View.VISIBLE
            tvYapankou.text = "${item.yapanHandicap} | ${item.daxiaoHandicap}"
        } else {
            tvYapankou.visibility = View.GONE
        }

        imageView.visibility = View.GONE
    }
}
