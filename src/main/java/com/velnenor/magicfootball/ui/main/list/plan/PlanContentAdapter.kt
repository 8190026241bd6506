/*
 * Binds one match row of a plan list: it loads both team logos and fills in the team names,
 * participant count, handicap odds, over/under odds and league with kick-off time. It then
 * measures the odds text with StringUtils and sets the widths of the two handicap labels and both
 * odds rows from that text. An odds block that is null leaves its views untouched.
 */
package com.velnenor.magicfootball.ui.main.list.plan

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.PixelTool
import com.velnenor.magicfootball.utils.StringUtils
import com.velnenor.magicfootball.utils.TimeUtils

import java.text.SimpleDateFormat

class PlanContentAdapter :
    BaseQuickAdapter<PlanBean.PlanItemBean, BaseViewHolder>(R.layout.item_plan_content) {


    fun addZeroForNum(str: String, strLength: Int): String {
        var str = str
        var strLen = str.length
        if (strLen < strLength) {
            while (strLen < strLength) {
                val sb = StringBuffer()
                sb.append("0").append(str).append(str).append("0")//左补0,右补0
                str = sb.toString()
                strLen = str.length
            }
        }
        return str
    }

    /**
     * Called by BaseQuickAdapter for each bound position, so a recycled row is filled and resized
     * again here every time.
     */
    override fun convert(holder: BaseViewHolder, item: PlanBean.PlanItemBean) {
        val ll_match_line1 = holder.getView<LinearLayout>(R.id.ll_match_line1)
        val ll_match_line2 = holder.getView<LinearLayout>(R.id.ll_match_line2)
        val iv_home_logo = holder.getView<ImageView>(R.id.iv_home_logo)
        val iv_away_logo = holder.getView<ImageView>(R.id.iv_away_logo)
        val tv_peilv = holder.getView<TextView>(R.id.tv_peilv)
        val tv_daxiao_peilv = holder.getView<TextView>(R.id.tv_daxiao_peilv)
        val tv_yazhi_home = holder.getView<TextView>(R.id.tv_yazhi_home)
        val tv_yazhi_away = holder.getView<TextView>(R.id.tv_yazhi_away)
        val tv_daxiao_home = holder.getView<TextView>(R.id.tv_daxiao_home)
        val tv_daxiao_away = holder.getView<TextView>(R.id.tv_daxiao_away)

        ImageLoader.loadImage(context,iv_home_logo,item.homeLogo)
        ImageLoader.loadImage(context,iv_away_logo,item.awayLogo)
        holder.setText(R.id.tv_name_left, item.home);
        holder.setText(R.id.tv_name_right, item.away);
        holder.setText(R.id.tv_join_user_count, item.joinUserCount.toString() + "名用户参与竞猜");
        item.yazhiOdds?.let {
            holder.setText(R.id.tv_yazhi_home, "主胜 " + it.home)
            holder.setText(R.id.tv_yazhi_away, "客胜 " + it.away)
            holder.setText(R.id.tv_peilv, it.handicap)
        }
        item.daxiaoOdds?.let {
            holder.setText(R.id.tv_daxiao_home, "大 " + it.over)
            holder.setText(R.id.tv_daxiao_away, "小 " + it.under)
            holder.setText(R.id.tv_daxiao_peilv, it.handicap)
        }


        // Width of the wider handicap string; a missing odds object counts as an empty string.
        val infoW =
            StringUtils.getMaxWidth(
                item.yazhiOdds?.handicap ?: "",
                item.daxiaoOdds?.handicap ?: ""
            );

        PixelTool.dpToPx(context,infoW)

        // Both handicap labels get the same pixel width, the dip value converted plus 5 px, so the
        // two lines keep their columns aligned.
        val w: Int = StringUtils.dip2px(context, infoW.toFloat())+5;
        var layoutParams = tv_peilv.layoutParams
        layoutParams.width = w;
        tv_peilv.layoutParams = layoutParams

        layoutParams = tv_daxiao_peilv.layoutParams
        layoutParams.width = w;
        tv_daxiao_peilv.layoutParams = layoutParams

        // 按赔率文字宽度调整两行布局的宽度
        val heightW =
            StringUtils.getMaxWidth(
                item.yazhiOdds?.let { it.home + it.away } ?: "",
                item.daxiaoOdds?.let { it.over + it.under } ?: ""
            );
        // Row width in dip is the wider combined odds text plus the handicap width plus 4.5 times
        // the width of "半球"; for example 40 + 20 + 4.5 × 16 gives 132 before it is turned into
        // pixels below.
        var textWidth = heightW + infoW + StringUtils.getWidth("半球") * 4.5;
        StringUtils.getWidth("2.5")
        textWidth = StringUtils.dip2px(context, textWidth.toFloat()).toDouble()
        var layoutParams1 = ll_match_line1.layoutParams
        layoutParams1.width = textWidth.toInt();
        ll_match_line1.layoutParams = layoutParams1
        layoutParams1 = ll_match_line2.layoutParams
        layoutParams1.width = textWidth.toInt();
        ll_match_line2.layoutParams = layoutParams1
        val timeMill = item.gameStartTime
        // Only hours and minutes are shown, formatted in the device's default time zone.
        val time = SimpleDateFormat("HH:mm")
        val date_time: String = TimeUtils.millis2String(timeMill, time)
        holder.setText(R.id.tv_name_time, item.league + " · " + date_time);
    }
}
