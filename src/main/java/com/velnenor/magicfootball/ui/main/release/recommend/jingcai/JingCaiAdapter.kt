/*
 * Binds one match (GamesBean) into a list row: a header, team names with positions, and two rows
 * of three odds cells. The first row comes from spfOdds and the second from rqOdds, which also
 * supplies the handicap. convert fills in the text first, then styles all six cells from the
 * checked flags of both odds objects. A checked cell gets the _s background and white text. An
 * unchecked cell gets _u if any cell in the other row is checked or if both other cells in its own
 * row are checked; otherwise it gets _n, and its text returns to color_text.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean
import com.velnenor.magicfootball.utils.TimeUtils

class JingCaiAdapter :
    BaseQuickAdapter<GamesBean, BaseViewHolder>(R.layout.item_jingcai_content_item, null) {
    override fun convert(holder: BaseViewHolder, item: GamesBean) {
        // Hidden on every bind, so a recycled row never shows this second time view.
        holder.getView<TextView>(R.id.tv_time_2).setVisibility(View.GONE);
        val startTime = item.startTime
        val weekday = TimeUtils.getChineseWeek(startTime)
        // The header joins weekday and playNum with no separator, then adds league and
        // startTimeFmt, each preceded by " · ".
        holder.setText(R.id.tv_time, weekday+item.playNum+" · "+item.league+" · "+ item!!.startTimeFmt)
        holder.setText(R.id.tv_name_left, item!!.home)
        holder.setText(R.id.tv_name_right, item!!.away)
        //竞彩选项区域
        var ll_zs_left: LinearLayout=holder.getView(R.id.ll_zs_left)
        // The cells without a suffix hold the spfOdds row and the ones ending in 2 hold the rqOdds
        // row; their backgrounds show selection state below.
        var ll_zs_left2: LinearLayout=holder.getView(R.id.ll_zs_left2)
        var ll_zs_center: LinearLayout=holder.getView(R.id.ll_zs_center)
        var ll_zs_center2: LinearLayout=holder.getView(R.id.ll_zs_center2)
        var ll_zs_right: LinearLayout=holder.getView(R.id.ll_zs_right)
        var ll_zs_right2: LinearLayout=holder.getView(R.id.ll_zs_right2)
        // "one" views belong to the spfOdds row and "two" views to the rqOdds row; each gets its
        // odds text and a selection color.
        var tv_left_one: TextView=holder.getView(R.id.tv_left_one)
        var tv_center_one: TextView=holder.getView(R.id.tv_center_one)
        var tv_right_one: TextView=holder.getView(R.id.tv_right_one)
        var tv_left_two: TextView=holder.getView(R.id.tv_left_two)
        var tv_center_two: TextView=holder.getView(R.id.tv_center_two)
        var tv_right_two: TextView=holder.getView(R.id.tv_right_two)
        //主客队排名
        holder.setText(R.id.tv_home, "("+item!!.homePosition.toString()+")")
        holder.setText(R.id.tv_away, "("+item!!.awayPosition.toString()+")")
        //胜平负
        val spfOdds = item!!.spfOdds
        // The first odds row is written only when spfOdds exists. The styling below uses safe
        // calls, so a null spfOdds counts as nothing checked.
        if (spfOdds!=null)
        {
            val win = spfOdds!!.win
            // Each odd is shown with two decimals, e.g. 1.5 becomes "1.50", so the cell reads "主胜
            // 1.50".
            val winFloat = String.format("%.2f", win.toFloat())
            holder.setText(R.id.tv_left_one, "主胜 "+winFloat)
            val draw = spfOdds!!.draw
            val drawFloat = String.format("%.2f", draw.toFloat())
            holder.setText(R.id.tv_center_one, "平 "+drawFloat)
            val loss = spfOdds!!.loss
            val lossFloat = String.format("%.2f", loss.toFloat())
            holder.setText(R.id.tv_right_one, "客胜 "+lossFloat)
        }
        // Uses the same three labels as the first row and also puts the handicap text in tv_rq.
        val rqOdds = item!!.rqOdds
        if (rqOdds!=null)
        {
            val win = rqOdds!!.win
            val winFloat = String.format("%.2f", win.toFloat())
            holder.setText(R.id.tv_left_two, "主胜 "+winFloat)
            val draw = rqOdds!!.draw
            val drawFloat = String.format("%.2f", draw.toFloat())
            holder.setText(R.id.tv_center_two, "平 "+drawFloat)
            val loss = rqOdds!!.loss
            val lossFloat = String.format("%.2f", loss.toFloat())
            holder.setText(R.id.tv_right_two, "客胜 "+lossFloat)
            holder.setText(R.id.tv_rq, rqOdds!!.handicap)
        }
        //选中项用_s背景；另一行有选中或本行另两项都选中时用_u背景，否则用_n背景
        if (spfOdds?.isLeftchecked() == true)
        {
            // Trace: if only the spf left cell is checked, left gets _s, center and right get _n
            // (their same-row pair isn't fully checked), and all three rq cells get _u.
            ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
            tv_left_one.setTextColor(context.getResources().getColor(R.color.white))
        }
        else
        {
            // A checked rq cell is tested before the same-row pair, so it turns every unchecked
            // spf cell _u on its own.
            if (rqOdds?.isLeftchecked() == true || rqOdds?.isCenterchecked() == true || rqOdds?.isRightchecked() == true) {
                ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_u)
            } else if (spfOdds?.isCenterchecked() == true && spfOdds?.isRightchecked() == true) {
                // Reached only when no rq cell is checked. For example, spf center and right both
                // checked leave left as _u.
                ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_u)
            } else {
                ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_n)
            }
            // The text color is reset on each unchecked path, because a recycled view may still be
            // white from an earlier checked item.
            tv_left_one.setTextColor(context.getResources().getColor(R.color.color_text))
        }
        if (spfOdds?.isCenterchecked() == true)
        {
            ll_zs_center.setBackgroundResource(R.drawable.bg_zs_midle_s)
            tv_center_one.setTextColor(context.getResources().getColor(R.color.white))
        }
        else
        {
            if (rqOdds?.isLeftchecked() == true || rqOdds?.isCenterchecked() == true || rqOdds?.isRightchecked() == true) {
                ll_zs_center.setBackgroundResource(R.drawable.bg_zs_midle_u)
            } else if (spfOdds?.isLeftchecked() == true && spfOdds?.isRightchecked() == true) {
                // For the center cell, the same-row pair is left and right.
                ll_zs_center.setBackgroundResource(R.drawable.bg_zs_midle_u)
            } else {
                ll_zs_center.setBackgroundResource(R.drawable.bg_zs_midle_n)
            }
            tv_center_one.setTextColor(context.getResources().getColor(R.color.color_text))
        }
        if (spfOdds?.isRightchecked() == true)
        {
            ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
            tv_right_one.setTextColor(context.getResources().getColor(R.color.white))
        }
        else
        {
            if (rqOdds?.isLeftchecked() == true || rqOdds?.isCenterchecked() == true || rqOdds?.isRightchecked() == true) {
                ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_u)
            } else if (spfOdds?.isLeftchecked() == true && spfOdds?.isCenterchecked() == true) {
                // For the right cell, the same-row pair is left and center.
                ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_u)
            } else {
                ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_n)
            }
            tv_right_one.setTextColor(context.getResources().getColor(R.color.color_text))
        }
        if (rqOdds?.isLeftchecked() == true)
        {
            // The rqOdds row mirrors the first: a checked cell gets _s and white text, and any
            // checked spf cell turns the unchecked rq cells _u.
            ll_zs_left2.setBackgroundResource(R.drawable.bg_zs_left_s)
            tv_left_two.setTextColor(context.getResources().getColor(R.color.white))
        }
        else
        {
            // For example, if spf center is checked and no rq cell is, all three rq cells become
            // _u regardless of the rq pair test.
            if (spfOdds?.isLeftchecked() == true || spfOdds?.isCenterchecked() == true || spfOdds?.isRightchecked() == true) {
                ll_zs_left2.setBackgroundResource(R.drawable.bg_zs_left_u)
            } else if (rqOdds?.isCenterchecked() == true && rqOdds?.isRightchecked() == true) {
                ll_zs_left2.setBackgroundResource(R.drawable.bg_zs_left_u)
            } else {
                ll_zs_left2.setBackgroundResource(R.drawable.bg_zs_left_n)
            }
            tv_left_two.setTextColor(context.getResources().getColor(R.color.color_text))
        }
        if (rqOdds?.isCenterchecked() == true)
        {
            ll_zs_center2.setBackgroundResource(R.drawable.bg_zs_midle_s)
            tv_center_two.setTextColor(context.getResources().getColor(R.color.white))
        }
        else
        {
            if (spfOdds?.isLeftchecked() == true || spfOdds?.isCenterchecked() == true || spfOdds?.isRightchecked() == true) {
                ll_zs_center2.setBackgroundResource(R.drawable.bg_zs_midle_u)
            } else if (rqOdds?.isLeftchecked() == true && rqOdds?.isRightchecked() == true) {
                ll_zs_center2.setBackgroundResource(R.drawable.bg_zs_midle_u)
            } else {
                ll_zs_center2.setBackgroundResource(R.drawable.bg_zs_midle_n)
            }
            tv_center_two.setTextColor(context.getResources().getColor(R.color.color_text))
        }
        if (rqOdds?.isRightchecked() == true)
        {
            ll_zs_right2.setBackgroundResource(R.drawable.bg_zs_right_s)
            tv_right_two.setTextColor(context.getResources().getColor(R.color.white))
        }
        else
        {
            if (spfOdds?.isLeftchecked() == true || spfOdds?.isCenterchecked() == true || spfOdds?.isRightchecked() == true) {
                ll_zs_right2.setBackgroundResource(R.drawable.bg_zs_right_u)
            } else if (rqOdds?.isLeftchecked() == true && rqOdds?.isCenterchecked() == true) {
                ll_zs_right2.setBackgroundResource(R.drawable.bg_zs_right_u)
            } else {
                ll_zs_right2.setBackgroundResource(R.drawable.bg_zs_right_n)
            }
            tv_right_two.setTextColor(context.getResources().getColor(R.color.color_text))
        }
    }

}
