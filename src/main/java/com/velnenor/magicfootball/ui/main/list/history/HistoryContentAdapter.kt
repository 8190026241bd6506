/*
 * Binds one betting-history record to a row of the item_history_content layout. BaseQuickAdapter
 * inflates the layout and calls convert for each position it shows, passing a recycled holder and
 * the HistoryItemBean at that position. convert then writes, in order, the team logos and names,
 * the coin figures, the league and kick-off time, the odds for the record's bet type, the
 * highlighted pick, the settlement badge, and the level title with its star row. Each step reads
 * only fields of the item and the adapter's context, so rows do not depend on one another.
 */
package com.velnenor.magicfootball.ui.main.list.history

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils

import java.text.SimpleDateFormat

/**
 * Takes its list of HistoryItemBean from BaseQuickAdapter's data, and
 * R.layout.item_history_content must contain every view id looked up in convert, since getView is
 * called for each of them on every bind.
 */
class HistoryContentAdapter : BaseQuickAdapter<HistoryBean.HistoryItemBean, BaseViewHolder>(R.layout.item_history_content) {
    /**
     * Runs on every bind, including when a recycled holder is reused for a different item, so each
     * value written here replaces whatever the previous item left in that view.
     */
    override fun convert(holder: BaseViewHolder, item: HistoryBean.HistoryItemBean) {
        val mImage_home_logo = holder.getView<ImageView>(R.id.image_home_logo)
        val mIamge_away_logo = holder.getView<ImageView>(R.id.image_away_logo)
        // Both logos go through the project ImageLoader, using the adapter's context and the URL
        // strings taken straight from the item.
        ImageLoader.loadImage(context, mImage_home_logo, item.homeLogo)
        ImageLoader.loadImage(context, mIamge_away_logo, item.awayLogo)
        holder.setText(R.id.tv_name_left, item.home)
        holder.setText(R.id.tv_name_right, item.away)
        // tv_coin_return shows returnAmount as plain text, with no sign or colour handling, unlike
        // the coin figure below.
        holder.setText(R.id.tv_coin_return, item.returnAmount.toString())
        val mTextview = holder.getView<TextView>(R.id.tv_return_coin)
        mTextview.text = item.coin.toString()
        // Only a strictly positive coin gets the red colour and a leading plus. For example, 30
        // shows "+30" in red, while 0 shows "0" and -20 shows "-20", both in grey, because
        // toString already carries the minus sign.
        if (item.coin > 0) {
            mTextview.setTextColor(Color.parseColor("#F23535"))
            mTextview.text = "+" + item.coin
        } else {
            mTextview.setTextColor(Color.parseColor("#B6B9BF"))
            mTextview.text = item.coin.toString()
        }
        // image_collect is hidden for every history row, whatever the item holds.
        holder.setGone(R.id.image_collect, true)
        // gameStartTime is read as epoch milliseconds and formatted as 24-hour hours and minutes
        // in the device's default time zone. With league "A" and a 15:30 start, the label reads "A
        // · 15:30". A new SimpleDateFormat is built on each bind.
        val time = TimeUtils.millis2String(item.gameStartTime, SimpleDateFormat("HH:mm"))
        holder.setText(R.id.tv_time_name, item.league + " · " + time)

        // tv_pan_left and tv_pan_right carry the odds text. They sit with lin_left and lin_right,
        // whose backgrounds mark the user's pick further down.
        val textview_name_left = holder.getView<TextView>(R.id.tv_pan_left)
        val textview_name_right = holder.getView<TextView>(R.id.tv_pan_right)

        val lin_left = holder.getView<LinearLayout>(R.id.lin_left)
        val lin_right = holder.getView<LinearLayout>(R.id.lin_right)
        // type selects which odds object feeds the two side labels and tv_middle_num. "yapan" uses
        // yazhiOdds home and away plus its handicap, and "daxiao" uses daxiaoOdds over and under
        // plus its handicap. Each label is a fixed prefix, a space, then the odds value. Nothing
        // is written when the matching odds object is null or when type is any other string.
        if (item.type == "yapan") {
            if (item.yazhiOdds != null) {
                textview_name_left.text = "主胜 " + item.yazhiOdds!!.home
                textview_name_right.text = "客胜 " + item.yazhiOdds!!.away
                holder.setText(R.id.tv_middle_num, item.yazhiOdds!!.handicap)
            }
        } else if (item.type == "daxiao") {
            if (item.daxiaoOdds != null) {
                textview_name_left.text = "大 " + item.daxiaoOdds!!.over
                textview_name_right.text = "小 " + item.daxiaoOdds!!.under
                holder.setText(R.id.tv_middle_num, item.daxiaoOdds!!.handicap)
            }
        }

        // guess picks which side is highlighted. "home" and "da" give the left box the selected
        // background and white text, and "away" and "xiao" do the same for the right box. The
        // strings are compared exactly, so any other value, including a different case, leaves
        // both boxes untouched.
        if (item.guess == "home" || item.guess == "da") {
            lin_left.setBackgroundResource(R.drawable.bg_zs_left_s)
            lin_right.setBackgroundResource(R.drawable.bg_zs_right_n)
            textview_name_left.setTextColor(context.resources.getColor(R.color.white))
            textview_name_right.setTextColor(context.resources.getColor(R.color.color_text))
        } else if (item.guess == "away" || item.guess == "xiao") {
            lin_left.setBackgroundResource(R.drawable.bg_zs_left_n)
            lin_right.setBackgroundResource(R.drawable.bg_zs_right_s)
            textview_name_left.setTextColor(context.resources.getColor(R.color.color_text))
            textview_name_right.setTextColor(context.resources.getColor(R.color.white))
        }

        val mTxt_status = holder.getView<TextView>(R.id.tv_status)
        val result = holder.getView<TextView>(R.id.tv_status_circle)

        // A null matchTime counts as not yet settled: the status text is shown and the circular
        // badge is hidden. Otherwise result decides the badge, and each full outcome shares its
        // label, background and text colour with its half or cancel variant. For example,
        // "win_half" looks the same as "win".
        if (item.matchTime == null) {
            mTxt_status.text = "待开奖"
            mTxt_status.visibility = View.VISIBLE
            result.visibility = View.GONE
        } else if (item.result == "loss" || item.result == "loss_half") {
            mTxt_status.visibility = View.GONE
            result.visibility = View.VISIBLE
            result.text = "黑"
            result.setBackgroundResource(R.drawable.bg_circle_808)
            result.setTextColor(context.resources.getColor(R.color.white))
        } else if (item.result == "draw" || item.result == "draw_cancel") {
            mTxt_status.visibility = View.GONE
            result.visibility = View.VISIBLE
            result.text = "走"
            result.setBackgroundResource(R.drawable.bg_circle_zou)
            result.setTextColor(context.resources.getColor(R.color.color_ed_hint))
        } else if (item.result == "win" || item.result == "win_half") {
            mTxt_status.visibility = View.GONE
            result.visibility = View.VISIBLE
            result.text = "红"
            result.setBackgroundResource(R.drawable.bg_circle_red)
            result.setTextColor(context.resources.getColor(R.color.white))
        }

        // The eight star ImageViews form one row. convert never changes the visibility of stars 1
        // to 3, so they stay as the layout or an earlier bind left them.
        val image_star_1 = holder.getView<ImageView>(R.id.image_star_1)
        val image_star_2 = holder.getView<ImageView>(R.id.image_star_2)
        val image_star_3 = holder.getView<ImageView>(R.id.image_star_3)
        val image_star_4 = holder.getView<ImageView>(R.id.image_star_4)
        val image_star_5 = holder.getView<ImageView>(R.id.image_star_5)
        val image_star_6 = holder.getView<ImageView>(R.id.image_star_6)
        val image_star_7 = holder.getView<ImageView>(R.id.image_star_7)
        val image_star_8 = holder.getView<ImageView>(R.id.image_star_8)

        val mIamge_level = holder.getView<ImageView>(R.id.image_level)
        val mTxt_level = holder.getView<TextView>(R.id.tv_rank)
        // level controls the title, the level icon and how many of stars 4 to 8 are visible. Level
        // 1 shows 3 stars, level 2 shows 4, level 3 shows 5, level 4 shows 6 and level 5 shows all
        // 8, so no level gives a 7-star row.
        if (item.level == 1) {
            mTxt_level.text = "初出茅庐"
            mIamge_level.setImageResource(R.mipmap.ic_level_1)
            image_star_4.visibility = View.GONE
            image_star_5.visibility = View.GONE
            image_star_6.visibility = View.GONE
            image_star_7.visibility = View.GONE
            image_star_8.visibility = View.GONE
        } else if (item.level == 2) {
            mTxt_level.text = "锋芒毕露"
            mIamge_level.setImageResource(R.mipmap.ic_level_2)
            image_star_4.visibility = View.VISIBLE
            image_star_5.visibility = View.GONE
            image_star_6.visibility = View.GONE
            image_star_7.visibility = View.GONE
            image_star_8.visibility = View.GONE
        } else if (item.level == 3) {
            mTxt_level.text = "超级巨星"
            mIamge_level.setImageResource(R.mipmap.ic_level_3)
            image_star_4.visibility = View.VISIBLE
            image_star_5.visibility = View.VISIBLE
            image_star_6.visibility = View.GONE
            image_star_7.visibility = View.GONE
            image_star_8.visibility = View.GONE
        } else if (item.level == 4) {
            mTxt_level.text = "一代大师"
            mIamge_level.setImageResource(R.mipmap.ic_level_4)
            image_star_4.visibility = View.VISIBLE
            image_star_5.visibility = View.VISIBLE
            image_star_6.visibility = View.VISIBLE
            image_star_7.visibility = View.GONE
            image_star_8.visibility = View.GONE
        } else if (item.level == 5) {
            mTxt_level.text = "不朽传奇"
            mIamge_level.setImageResource(R.mipmap.ic_level_5)
            image_star_4.visibility = View.VISIBLE
            image_star_5.visibility = View.VISIBLE
            image_star_6.visibility = View.VISIBLE
            image_star_7.visibility = View.VISIBLE
            image_star_8.visibility = View.VISIBLE
        } else {
            mTxt_level.text = "初出茅庐"
            mIamge_level.setImageResource(R.mipmap.ic_level_1)
        }
        // star is the count of filled stars from the left. The first star images use ic_sm_star_s
        // and the rest use ic_sm_star_n, so star 3 fills stars 1 to 3. Filling is independent of
        // the visibility set above. With level 1 and star 5, stars 4 and 5 are filled but hidden,
        // leaving three filled stars on screen.
        if (item.star == 1) {
            image_star_1.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_2.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_3.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_4.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_5.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_6.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_7.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 2) {
            image_star_1.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_2.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_3.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_4.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_5.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_6.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_7.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 3) {
            image_star_1.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_2.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_3.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_4.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_5.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_6.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_7.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 4) {
            image_star_1.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_2.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_3.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_4.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_5.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_6.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_7.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 5) {
            image_star_1.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_2.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_3.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_4.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_5.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_6.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_7.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 6) {
            image_star_1.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_2.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_3.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_4.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_5.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_6.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_7.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 7) {
            image_star_1.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_2.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_3.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_4.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_5.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_6.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_7.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_8.setImageResource(R.mipmap.ic_sm_star_n)
        } else if (item.star == 8) {
            image_star_1.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_2.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_3.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_4.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_5.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_6.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_7.setImageResource(R.mipmap.ic_sm_star_s)
            image_star_8.setImageResource(R.mipmap.ic_sm_star_s)
        } else {
            image_star_1.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_2.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_3.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_4.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_5.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_6.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_7.setImageResource(R.mipmap.ic_sm_star_n)
            image_star_8.setImageResource(R.mipmap.ic_sm_star_n)
        }
    }
}
