/*
 * Binds one ranking row: rank number, nickname, avatar, level title and badge, a row of up to
 * eight star icons, and a follow button. The level decides how many star slots are visible, and
 * the star count decides how many of them are drawn filled; the two are chosen independently. For
 * example, with level 2 and star 3, iv_4 is visible but drawn unfilled, while iv_5 to iv_8 are
 * hidden. The follow button depends on both the row's user and the user stored by LoginUtils, so
 * its look can change after login or logout even when the row data stays the same.
 */
package com.velnenor.magicfootball.ui.main.list.rank

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils

/**
 * Each row is inflated from R.layout.item_rank and bound from one RankBean, and the adapter holds
 * no fields of its own.
 */
class RankAdapter : BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_rank) {
    /**
     * BaseQuickAdapter calls this for each row it binds and reuses holders. For that reason, the
     * branches below set every star icon and, for levels 1 to 5, the visibility of iv_4 to iv_8,
     * overwriting whatever a previous row left behind.
     */
    override fun convert(holder: BaseViewHolder, item: RankBean) {
        val icon = holder.getView<ImageView>(R.id.iv_portrait)
        val iv_level = holder.getView<ImageView>(R.id.image_level_logo)
        val followTextView = holder.getView<TextView>(R.id.tv_follow)
        val tvlevel = holder.getView<TextView>(R.id.tvlevel)
        // iv_1 to iv_8 are the star slots in order, and only iv_4 to iv_8 have their visibility
        // changed here.
        val iv_1 = holder.getView<ImageView>(R.id.iv_1)
        val iv_2 = holder.getView<ImageView>(R.id.iv_2)
        val iv_3 = holder.getView<ImageView>(R.id.iv_3)
        val iv_4 = holder.getView<ImageView>(R.id.iv_4)
        val iv_5 = holder.getView<ImageView>(R.id.iv_5)
        val iv_6 = holder.getView<ImageView>(R.id.iv_6)
        val iv_7 = holder.getView<ImageView>(R.id.iv_7)
        val iv_8 = holder.getView<ImageView>(R.id.iv_8)
        // Each level from 1 to 4 shows one more slot from iv_4 onward, and level 5 adds two. Level
        // 1 hides iv_4 to iv_8, level 2 shows iv_4, level 3 shows up to iv_5, level 4 up to iv_6,
        // and level 5 shows everything through iv_8.
        if (item.level == 1) {
            tvlevel.text = "初出茅庐"
            iv_level.setImageResource(R.mipmap.ic_level_1)
            iv_4.visibility = View.GONE
            iv_5.visibility = View.GONE
            iv_6.visibility = View.GONE
            iv_7.visibility = View.GONE
            iv_8.visibility = View.GONE
        } else if (item.level == 2) {
            tvlevel.text = "锋芒毕露"
            iv_level.setImageResource(R.mipmap.ic_level_2)
            iv_4.visibility = View.VISIBLE
            iv_5.visibility = View.GONE
            iv_6.visibility = View.GONE
            iv_7.visibility = View.GONE
            iv_8.visibility = View.GONE
        } else if (item.level == 3) {
            tvlevel.text = "超级巨星"
            iv_level.setImageResource(R.mipmap.ic_level_3)
            iv_4.visibility = View.VISIBLE
            iv_5.visibility = View.VISIBLE
            iv_6.visibility = View.GONE
            iv_7.visibility = View.GONE
            iv_8.visibility = View.GONE
        } else if (item.level == 4) {
            tvlevel.text = "一代大师"
            iv_level.setImageResource(R.mipmap.ic_level_4)
            iv_4.visibility = View.VISIBLE
            iv_5.visibility = View.VISIBLE
            iv_6.visibility = View.VISIBLE
            iv_7.visibility = View.GONE
            iv_8.visibility = View.GONE
        } else if (item.level == 5) {
            tvlevel.text = "不朽传奇"
            iv_level.setImageResource(R.mipmap.ic_level_5)
            iv_4.visibility = View.VISIBLE
            iv_5.visibility = View.VISIBLE
            iv_6.visibility = View.VISIBLE
            iv_7.visibility = View.VISIBLE
            iv_8.visibility = View.VISIBLE
        } else {
            // Any other level, such as 0 or a negative value, sets only the title and badge, using
            // the level-1 ones.
            tvlevel.text = "初出茅庐"
            iv_level.setImageResource(R.mipmap.ic_level_1)
        }
        // The avatar comes from item.nickImg, passed with the portrait view and the adapter's
        // context to ImageLoader.loadHead.
        ImageLoader.loadHead(context, icon, item.nickImg)
        // rank is shown as its decimal text, so 3 becomes "3".
        holder.setText(R.id.tv_rank, item.rank.toString())
        holder.setText(R.id.tv_nickname, item.nickname)

        val userId = item.userId
        // When no user is stored, user is null and the follow button is shown on every row.
        val user = LoginUtils.getUserInfo()
        // no follow button on the current user's own entry
        if (user != null && userId == user.id) {
            followTextView.visibility = View.GONE
        } else {
            followTextView.visibility = View.VISIBLE
            if (item.hasFollow == 0) {
                followTextView.visibility = View.VISIBLE//0-未关注 1-已关注
                followTextView.text = "+ 关注"
                followTextView.setTextColor(context.resources.getColor(R.color.color_main))
                followTextView.setBackgroundResource(R.drawable.bg_add_follow)
            } else {
                // Any hasFollow value other than 0 gets the followed style, with the hint colour
                // and the bg_add_follow_n background.
                followTextView.text = "已关注"
                followTextView.setTextColor(context.resources.getColor(R.color.color_line_hint))
                followTextView.setBackgroundResource(R.drawable.bg_add_follow_n)
            }

        }
        // A star value n fills slots iv_1 to iv_n with ic_sm_star_s and the rest with
        // ic_sm_star_n. For example, star 3 fills iv_1 to iv_3 and leaves iv_4 to iv_8 unfilled.
        // The icons are set whether or not a slot is currently visible.
        if (item.star == 1) {
            iv_1.setImageResource(R.mipmap.ic_sm_star_s)
            iv_2.setImageResource(R.mipmap.ic_sm_star_n)
            iv_3.setImageResource(R.mipmap.ic_sm_star_n)
            iv_4.setImageResource(R.mipmap.ic_sm_star_n)
            iv_5.setImageResource(R.mipmap.ic_sm_star_n)
            iv_6.setImageResource(R.mipmap.ic_sm_star_n)
            iv_7.setImageResource(R.mipmap.ic_sm_star_n)
            iv_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 2) {
            iv_1.setImageResource(R.mipmap.ic_sm_star_s)
            iv_2.setImageResource(R.mipmap.ic_sm_star_s)
            iv_3.setImageResource(R.mipmap.ic_sm_star_n)
            iv_4.setImageResource(R.mipmap.ic_sm_star_n)
            iv_5.setImageResource(R.mipmap.ic_sm_star_n)
            iv_6.setImageResource(R.mipmap.ic_sm_star_n)
            iv_7.setImageResource(R.mipmap.ic_sm_star_n)
            iv_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 3) {
            iv_1.setImageResource(R.mipmap.ic_sm_star_s)
            iv_2.setImageResource(R.mipmap.ic_sm_star_s)
            iv_3.setImageResource(R.mipmap.ic_sm_star_s)
            iv_4.setImageResource(R.mipmap.ic_sm_star_n)
            iv_5.setImageResource(R.mipmap.ic_sm_star_n)
            iv_6.setImageResource(R.mipmap.ic_sm_star_n)
            iv_7.setImageResource(R.mipmap.ic_sm_star_n)
            iv_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 4) {
            iv_1.setImageResource(R.mipmap.ic_sm_star_s)
            iv_2.setImageResource(R.mipmap.ic_sm_star_s)
            iv_3.setImageResource(R.mipmap.ic_sm_star_s)
            iv_4.setImageResource(R.mipmap.ic_sm_star_s)
            iv_5.setImageResource(R.mipmap.ic_sm_star_n)
            iv_6.setImageResource(R.mipmap.ic_sm_star_n)
            iv_7.setImageResource(R.mipmap.ic_sm_star_n)
            iv_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 5) {
            iv_1.setImageResource(R.mipmap.ic_sm_star_s)
            iv_2.setImageResource(R.mipmap.ic_sm_star_s)
            iv_3.setImageResource(R.mipmap.ic_sm_star_s)
            iv_4.setImageResource(R.mipmap.ic_sm_star_s)
            iv_5.setImageResource(R.mipmap.ic_sm_star_s)
            iv_6.setImageResource(R.mipmap.ic_sm_star_n)
            iv_7.setImageResource(R.mipmap.ic_sm_star_n)
            iv_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 6) {
            iv_1.setImageResource(R.mipmap.ic_sm_star_s)
            iv_2.setImageResource(R.mipmap.ic_sm_star_s)
            iv_3.setImageResource(R.mipmap.ic_sm_star_s)
            iv_4.setImageResource(R.mipmap.ic_sm_star_s)
            iv_5.setImageResource(R.mipmap.ic_sm_star_s)
            iv_6.setImageResource(R.mipmap.ic_sm_star_s)
            iv_7.setImageResource(R.mipmap.ic_sm_star_n)
            iv_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 7) {
            iv_1.setImageResource(R.mipmap.ic_sm_star_s)
            iv_2.setImageResource(R.mipmap.ic_sm_star_s)
            iv_3.setImageResource(R.mipmap.ic_sm_star_s)
            iv_4.setImageResource(R.mipmap.ic_sm_star_s)
            iv_5.setImageResource(R.mipmap.ic_sm_star_s)
            iv_6.setImageResource(R.mipmap.ic_sm_star_s)
            iv_7.setImageResource(R.mipmap.ic_sm_star_s)
            iv_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 8) {
            iv_1.setImageResource(R.mipmap.ic_sm_star_s)
            iv_2.setImageResource(R.mipmap.ic_sm_star_s)
            iv_3.setImageResource(R.mipmap.ic_sm_star_s)
            iv_4.setImageResource(R.mipmap.ic_sm_star_s)
            iv_5.setImageResource(R.mipmap.ic_sm_star_s)
            iv_6.setImageResource(R.mipmap.ic_sm_star_s)
            iv_7.setImageResource(R.mipmap.ic_sm_star_s)
            iv_8.setImageResource(R.mipmap.ic_sm_star_s)
        } else {
            // Values outside 1 to 8, such as 0, leave all eight slots unfilled.
            iv_1.setImageResource(R.mipmap.ic_sm_star_n)
            iv_2.setImageResource(R.mipmap.ic_sm_star_n)
            iv_3.setImageResource(R.mipmap.ic_sm_star_n)
            iv_4.setImageResource(R.mipmap.ic_sm_star_n)
            iv_5.setImageResource(R.mipmap.ic_sm_star_n)
            iv_6.setImageResource(R.mipmap.ic_sm_star_n)
            iv_7.setImageResource(R.mipmap.ic_sm_star_n)
            iv_8.setImageResource(R.mipmap.ic_sm_star_n)
        }
    }

}
