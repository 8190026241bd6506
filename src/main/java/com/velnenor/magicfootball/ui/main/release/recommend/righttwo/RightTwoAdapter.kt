/*
 * Binds each GamesBean to one list row: league and kick-off time, home and away names, a two-digit
 * row number, team positions and three odds cells for home win, draw and away win. Odds come only
 * from the first entry of ouzhiOdds, shown to two decimals unless the value is "-". Each cell's
 * background and text color follow that entry's left, center and right checked flags. When
 * ouzhiOdds is empty, all three cells show "-".
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean

class RightTwoAdapter : BaseQuickAdapter<GamesBean, BaseViewHolder>(R.layout.item_right_two_content_item) {
    override fun convert(holder: BaseViewHolder, item: GamesBean) {
        holder.setText(R.id.tv_des,item.league+" · "+item.startTimeFmt)
        holder.setText(R.id.tv_name_home,item.home)
        holder.setText(R.id.tv_name_away,item.away)
        // Row numbers start at one and are padded to two digits: layoutPosition 0 shows "01" and 8
        // shows "09"; from 9 on the plain number is used, so 9 shows "10".
        holder.setText(R.id.tv_group,if (holder.layoutPosition < 9) {
            "0" + (holder.layoutPosition + 1)
        } else {
            (holder.layoutPosition + 1).toString()
        })

        val left_ll: LinearLayout = holder.getView(R.id.ll_zs_left)
        val center_ll: LinearLayout = holder.getView(R.id.ll_zs_center)
        val rightLl: LinearLayout = holder.getView(R.id.ll_zs_right)
        val tvLeft:TextView = holder.getView(R.id.tv_zs_left)
        val tvCenter:TextView = holder.getView(R.id.tv_zs_center)
        val tvRight:TextView = holder.getView(R.id.tv_zs_right)
        if (item.ouzhiOdds!!.isNotEmpty()){
            val bean = item.ouzhiOdds[0]
            if (bean!=null){
                //欧赔第一条：主胜、平、客胜，"-" 表示无数据
                val win =if (bean.win=="-") "-" else String.format("%.2f",bean.win.toFloat())
                val drawWin=if (bean.draw=="-") "-" else String.format("%.2f",bean.draw.toFloat())
                val lossWin=if (bean.loss=="-") "-" else String.format("%.2f",bean.loss.toFloat())
                holder.setText(R.id.tv_zs_left,"主胜 $win")
                holder.setText(R.id.tv_zs_center,"平 $drawWin")
                holder.setText(R.id.tv_zs_right,"客胜 $lossWin")
            }


            // Each flag sets both background and text color in either branch, so a recycled row
            // does not keep the previous item's style. A set flag picks the _s drawable with white
            // text; otherwise it picks the _n drawable with color_text.
            if (bean!!.isLeftchecked){
                left_ll.setBackgroundResource(R.drawable.bg_zs_left_s)
                tvLeft.setTextColor(context.resources.getColor(R.color.white))
            }else{
                left_ll.setBackgroundResource(R.drawable.bg_zs_left_n)
                tvLeft.setTextColor(context.resources.getColor(R.color.color_text))
            }
            if (bean.isCenterchecked){
                center_ll.setBackgroundResource(R.drawable.bg_zs_midle_s)
                tvCenter.setTextColor(context.resources.getColor(R.color.white))
            }else{
                center_ll.setBackgroundResource(R.drawable.bg_zs_midle_n)
                tvCenter.setTextColor(context.resources.getColor(R.color.color_text))
            }
            if (bean.isRightchecked){
                rightLl.setBackgroundResource(R.drawable.bg_zs_right_s)
                tvRight.setTextColor(context.resources.getColor(R.color.white))
            }else{
                rightLl.setBackgroundResource(R.drawable.bg_zs_right_n)
                tvRight.setTextColor(context.resources.getColor(R.color.color_text))

        }
           }else{
               // Only the texts are set in this branch; backgrounds and text colors are left as
               // they were.
               holder.setText(R.id.tv_zs_left,"主胜 -")
               holder.setText(R.id.tv_zs_center,"平 -")
               holder.setText(R.id.tv_zs_right,"客胜 -")
           }

        holder.setText(R.id.tv_group_home,"(${item.homePosition})")
        holder.setText(R.id.tv_group_away,"(${item.awayPosition})")
    }
}
