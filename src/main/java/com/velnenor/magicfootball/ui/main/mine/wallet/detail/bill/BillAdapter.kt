/*
 * Binds each BillBean to an item_bill row with an icon, comments, a signed amount, a relative time
 * and, for some bill reasons, a match panel. The reason decides whether the panel shows. Team
 * names, logos, score and odds come from match. The match type picks which odds set fills the
 * three odds texts, and the guess picks which side is highlighted. Rows are reused, so the panel
 * is hidden first and shown again only for the reasons that need it.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.bill

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils

class BillAdapter :BaseQuickAdapter<BillBean,BaseViewHolder>(R.layout.item_bill){

    override fun convert(holder: BaseViewHolder, item: BillBean) {

        val icon = holder.getView<ImageView>(R.id.icon)
        ImageLoader.loadHead(context, icon, item.icon)
        holder.setText(R.id.comments, item.comments)
        // The sign comes from type only. For example, type "REDUCE" with num 50 shows "-50", and
        // "ADD" with 50 shows "+50".
        if (item.type == "ADD"){
            holder.setText(R.id.num, "+" + item.num)
        }else if (item.type == "REDUCE"){
            holder.setText(R.id.num, "-" + item.num)
        }

        // createTime is shown as a span measured from now, not as a fixed date.
        holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))

        val ll_match = holder.getView<LinearLayout>(R.id.ll_match)
        // Hidden first so a reused row from an earlier match bill does not keep its panel. Only
        // "matchBetting" and "matchRed" make it visible again, while "buyTopic" and any other
        // reason leave it hidden.
        ll_match.visibility = View.GONE
        when(item.reason){
            "buyTopic" -> {
                //购买方案
            }
            "matchBetting" -> {
                //竞猜推荐
                ll_match.visibility = View.VISIBLE
            }
            "matchRed" -> {
                ll_match.visibility = View.VISIBLE
            }
        }

        // Match fields are filled whenever match is present, even when the reason keeps the panel
        // hidden.
        if (item.match!=null){

            holder.setText(R.id.tv_name_left,item.match!!.home)
            holder.setText(R.id.tv_name_right,item.match!!.away)

            val home_logo = holder.getView<ImageView>(R.id.image_home_logo)
            val away_logo = holder.getView<ImageView>(R.id.image_away_logo)

            ImageLoader.loadImage(context, home_logo, item.match!!.homeImg)
            ImageLoader.loadImage(context, away_logo, item.match!!.awayImg)

            // A null or empty score shows the "vs" placeholder instead of a result.
            if (TextUtils.isEmpty(item.match!!.score)){
                holder.setText(R.id.tv_score,"vs")
            }else{
                holder.setText(R.id.tv_score,item.match!!.score)
            }

            val left_guide = holder.getView<LinearLayout>(R.id.left_guide)
            val right_guide = holder.getView<LinearLayout>(R.id.right_guide)
            val tv_left_one = holder.getView<TextView>(R.id.tv_left_one)
            val tv_center_one = holder.getView<TextView>(R.id.tv_center_one)
            val tv_right_one = holder.getView<TextView>(R.id.tv_right_one)

            // match.type selects the odds source: "yapan" reads yazhiOdds and "daxiao" reads
            // daxiaoOdds. Any other type, or a null odds object, leaves the odds texts and
            // backgrounds as they were.
            if (item.match!!.type == "yapan"){
                if (item.match!!.yazhiOdds != null){
                    val yaZhiOddsBean = item.match!!.yazhiOdds
                    tv_left_one.text = "主胜 " + yaZhiOddsBean!!.home
                    tv_center_one.text = yaZhiOddsBean.handicap
                    tv_right_one.text = "客胜 " + yaZhiOddsBean.away
                    // guess decides the highlighted side. The chosen side gets the "_s" background
                    // and white text, and the other side gets the "_n" background and color_text.
                    // The centre handicap text keeps its color.
                    if (item.match!!.guess == "home"){
                        left_guide.setBackgroundResource(R.drawable.bg_bill_left_s)
                        right_guide.setBackgroundResource(R.drawable.bg_bill_right_n)
                        tv_left_one.setTextColor(context.resources.getColor(R.color.white))
                        tv_right_one.setTextColor(context.resources.getColor(R.color.color_text))
                    }else if (item.match!!.guess == "away"){
                        left_guide.setBackgroundResource(R.drawable.bg_bill_left_n)
                        right_guide.setBackgroundResource(R.drawable.bg_bill_right_s)
                        tv_left_one.setTextColor(context.resources.getColor(R.color.color_text))
                        tv_right_one.setTextColor(context.resources.getColor(R.color.white))
                    }
                }
            }else if (item.match!!.type == "daxiao" ){
                if (item.match!!.daxiaoOdds != null){
                    val daXiaoBean = item.match!!.daxiaoOdds
                    tv_left_one.text = "大球 " + daXiaoBean!!.over
                    tv_center_one.text = daXiaoBean.handicap
                    tv_right_one.text = "小球 " + daXiaoBean.under
                    // The same highlighting applies here, with "da" on the left side and "xiao" on
                    // the right.
                    if (item.match!!.guess == "da"){
                        left_guide.setBackgroundResource(R.drawable.bg_bill_left_s)
                        right_guide.setBackgroundResource(R.drawable.bg_bill_right_n)
                        tv_left_one.setTextColor(context.resources.getColor(R.color.white))
                        tv_right_one.setTextColor(context.resources.getColor(R.color.color_text))
                    }else if (item.match!!.guess == "xiao"){
                        left_guide.setBackgroundResource(R.drawable.bg_bill_left_n)
                        right_guide.setBackgroundResource(R.drawable.bg_bill_right_s)
                        tv_left_one.setTextColor(context.resources.getColor(R.color.color_text))
                        tv_right_one.setTextColor(context.resources.getColor(R.color.white))
                    }
                }
            }

        }
    }
}
