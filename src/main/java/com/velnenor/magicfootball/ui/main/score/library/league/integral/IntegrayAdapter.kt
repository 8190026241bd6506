/*
 * Binds each team of a standings table to the row layout: position, name, matches played,
 * win/draw/loss, goals for/against, points and qualification text. It also toggles the divider
 * lines so the first data row has no top line and only the last data row has a bottom line.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.integral

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class IntegrayAdapter : BaseQuickAdapter<IntegrayBean.TeamBean, BaseViewHolder>(R.layout.item_integray){

    override fun convert(holder: BaseViewHolder, item: IntegrayBean.TeamBean) {
        val viewTop = holder.getView<View>(R.id.view_line_top)
        val viewBottom = holder.getView<View>(R.id.view_line_bottom)
        // Position 0 is the header, so the first row is 1 and the last row is data.size
        if(holder.layoutPosition == 1){
            viewTop.visibility = View.GONE
        }else{
            viewTop.visibility = View.VISIBLE
        }
        // Rows follow the header, so the last team sits at data.size. With 3 teams at positions 1
        // to 3, only position 3 shows the bottom line.
        if(holder.layoutPosition == data.size){
            viewBottom.visibility = View.VISIBLE
        }else{
            viewBottom.visibility = View.GONE
        }



        holder.setText(R.id.tv_text, item.position.toString())
        holder.setText(R.id.tv_match_name, item.teamName)
        holder.setText(R.id.tv_changci, item.matches.toString())
        holder.setText(R.id.tv_spf, "${item.wins}/${item.draws}/${item.losts}")
        holder.setText(R.id.tv_js, "${item.goalFor}/${item.goalAga}")
        holder.setText(R.id.tv_jifen, item.points.toString())
        // Null or empty qualification is written as an empty string, so a recycled row never keeps
        // an earlier team's text.
        if(TextUtils.isEmpty(item.qualificate)){
            holder.setText(R.id.tv_ruwei, "")
        }else{
            holder.setText(R.id.tv_ruwei, item.qualificate)
        }

    }
}
