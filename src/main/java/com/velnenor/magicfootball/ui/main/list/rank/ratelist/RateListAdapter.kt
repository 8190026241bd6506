/*
 * Binds each row of the ROI leaderboard. BaseQuickAdapter inflates item_ratelist and calls convert
 * once for each bound row with its RateItemBean. convert fills in the avatar, rank number,
 * nickname and ROI text, and scales the ROI onto the progress bar. It also sets the follow button
 * to one of three states by comparing the row's user with the signed-in user.
 */
package com.velnenor.magicfootball.ui.main.list.rank.ratelist

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils

class RateListAdapter : BaseQuickAdapter<RateItemBean, BaseViewHolder>(R.layout.item_ratelist) {
    override fun convert(holder: BaseViewHolder, item: RateItemBean) {
        val progressBar = holder.getView<ProgressBar>(R.id.progressbar)
        val imageUserheader = holder.getView<ImageView>(R.id.image_userheader)

        ImageLoader.loadHead(context, imageUserheader, item.userImg)
        holder.setText(R.id.number, item.sort.toString())
        holder.setText(R.id.nickname, item.nickname)
        holder.setText(R.id.roi, item.roi.toString() + "%")
        // an ROI of 300% fills the bar
        progressBar.setProgress((item.roi.toFloat() / 300 * 100).toInt())
        val tv_add_follow = holder.getView<TextView>(R.id.tv_add_follow)
        // Rows are recycled, so each branch sets visibility again and, where the button is shown,
        // its label and colours too. If no user info is stored, the right side is null and the row
        // falls through to the follow states.
        if (item.userId == (LoginUtils.userInfo?.id)) {
            tv_add_follow.visibility = View.GONE
        } else if (item.hasFollow == 1) {
            tv_add_follow.visibility = View.VISIBLE
            tv_add_follow.text = "已关注"
            tv_add_follow.setBackgroundResource(R.drawable.bg_add_follow_n)
            tv_add_follow.setTextColor(context.resources.getColor(R.color.color_line_hint))
        } else {
            tv_add_follow.visibility = View.VISIBLE
            tv_add_follow.text = "+ 关注"
            tv_add_follow.setBackgroundResource(R.drawable.bg_add_follow)
            tv_add_follow.setTextColor(context.resources.getColor(R.color.color_main))
        }
    }
}
