/*
 * Binds one match row of the league schedule list, choosing the score, time, half-time and follow
 * icon display from the match state. Every row's follow icon reflects whether the match is
 * followed. Team names, kick-off time and bracketed positions are filled the same way for every
 * state. Because row views are recycled, each state branch sets the follow icon and half-time
 * visibility again so that a previous row's display does not carry over.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.schedule

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class ScheduleAdapter : BaseQuickAdapter<ScheduleBean, BaseViewHolder>(R.layout.item_score_content_nomal) {

    override fun convert(holder: BaseViewHolder, item: ScheduleBean) {
        var imgeFollow = holder.getView<ImageView>(R.id.image_follow)
        // Comparing with true treats anything other than true, including null, as not followed.
        if (item.follow == true) {
            imgeFollow.setImageResource(R.mipmap.image_notify_s)
        } else {
            imgeFollow.setImageResource(R.mipmap.image_notify_n)
        }
        holder.setText(R.id.tv_name_left, item.home)
        holder.setText(R.id.tv_name_right, item.guest)
        holder.setText(R.id.tv_time, item.time)
        // The template wraps the position in parentheses, so a position of 3 shows "(3)" and a
        // null value would print as "(null)".
        holder.setText(R.id.tv_left_rand, "(${item.homePosition})")
        holder.setText(R.id.tv_right_rand, "(${item.guestPosition})")
        var tvFenshu = holder.getView<TextView>(R.id.tv_fenshu)
        var tvBanqiu = holder.getView<TextView>(R.id.tv_banqiu)
        var tvTime = holder.getView<TextView>(R.id.tv_current_time)
        // State 0 shows "VS" with no half-time line, state 1 shows elapsed time and score, state 2
        // shows "完" and hides the follow icon; any other value hides the follow icon and clears
        // the score and time views.
        when (item.state) {
            0 -> {
                tvFenshu.text = "VS"
                tvFenshu.setTextColor(context.resources.getColor(R.color.color_ed_hint))
                tvTime.text = "未"
                tvTime.setTextColor(context.resources.getColor(R.color.color_ed_hint))
                // INVISIBLE keeps the half-time line's space, so an upcoming row keeps the same
                // height as a played one.
                tvBanqiu.visibility = View.INVISIBLE
                imgeFollow.visibility = View.VISIBLE
            }
            1 -> {
                tvTime.text = item.elapsed
                tvTime.setTextColor(context.resources.getColor(R.color.color_bg_unread))
                tvFenshu.text = item.score
                tvFenshu.setTextColor(context.resources.getColor(R.color.color_bg_unread))

                // TextUtils.isEmpty is true for null or "", and GONE then removes the half-time
                // line's space entirely.
                if (!TextUtils.isEmpty(item.halfTimeScore)) {
                    tvBanqiu.visibility = View.VISIBLE
                    tvBanqiu.text = item.halfTimeScore
                } else {
                    tvBanqiu.visibility = View.GONE
                }
                imgeFollow.visibility = View.VISIBLE
            }
            2 -> {
                tvFenshu.text = item.score
                tvFenshu.setTextColor(context.resources.getColor(R.color.color_bg_unread))
                if (!TextUtils.isEmpty(item.halfTimeScore)) {
                    tvBanqiu.visibility = View.VISIBLE
                    tvBanqiu.text = item.halfTimeScore
                } else {
                    tvBanqiu.visibility = View.GONE
                }

                tvTime.text = "完"
                tvTime.setTextColor(context.resources.getColor(R.color.color_bg_unread))
                imgeFollow.visibility = View.GONE

            }
            else -> {
                tvFenshu.text = ""
                tvTime.text = ""
                tvBanqiu.visibility = View.INVISIBLE
                imgeFollow.visibility = View.GONE
            }
        }
    }
}
