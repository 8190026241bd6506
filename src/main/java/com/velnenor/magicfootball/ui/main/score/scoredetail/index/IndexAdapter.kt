/*
 * Binds one company's odds row: the company name, a top divider hidden on the first data row, and
 * two odds lines from the item's oddList. The value columns each entry fills depend on type. The
 * owning screen sets type before handing over a new list, so every bound row uses the same column
 * set.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.index

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class IndexAdapter : BaseQuickAdapter<IndexBean.IndexItemBean, BaseViewHolder>(R.layout.item_index) {
    /**
     * Column selector: 0 shows win, draw and loss; 1 shows home, handicap and away; any other
     * value shows over, handicap and under.
     */
    var type = 0

    override fun convert(holder: BaseViewHolder, item: IndexBean.IndexItemBean) {
        holder.setText(R.id.tv_com_name, item.companyName)
        val lineTop = holder.getView<View>(R.id.view_line_top)
        // Positions count header views, so with one header at position 0 the first data item sits
        // at position 1 and gets no top divider.
        if (holder.layoutPosition == 1) {
            lineTop.visibility = View.GONE
        } else {
            lineTop.visibility = View.VISIBLE
        }
        val oddList = item.oddList
        // Only a list of exactly two entries fills the odds views; any other size writes nothing
        // to them.
        if (oddList.size == 2) {
            val lie1 = oddList[0]
            val tvLi1 = holder.getView<TextView>(R.id.tv_type_chu)
            // An entry type of 0 picks the first label; any other value picks the second.
            if (lie1.type==0){
                tvLi1.text="初"
            }else{
                tvLi1.text="即"
            }

            holder.setText(R.id.tv_return_1, "${lie1.returnRates}%")
            if (type == 0) {
                holder.setText(R.id.tv_sheng_1, lie1.win)
                holder.setText(R.id.tv_ping_1, lie1.draw)
                holder.setText(R.id.tv_fu_1, lie1.loss)
            }else if(type==1){
                holder.setText(R.id.tv_sheng_1, lie1.home)
                holder.setText(R.id.tv_ping_1, lie1.handicap)
                holder.setText(R.id.tv_fu_1, lie1.away)
            }else{
                holder.setText(R.id.tv_sheng_1,lie1.over)
                holder.setText(R.id.tv_ping_1, lie1.handicap)
                holder.setText(R.id.tv_fu_1, lie1.under)
            }

            val lie2 = oddList[1]
            val tvLi2 = holder.getView<TextView>(R.id.tv_type_ji)
            if (lie2.type==0){
                tvLi2.text="初"
            }else{
                tvLi2.text="即"
            }
            holder.setText(R.id.tv_return_2, "${lie2.returnRates}%")
            if (type == 0) {
                holder.setText(R.id.tv_sheng_2, lie2.win)
                holder.setText(R.id.tv_ping_2, lie2.draw)
                holder.setText(R.id.tv_fu_2, lie2.loss)
            }else if(type==1){
                holder.setText(R.id.tv_sheng_2, lie2.home)
                holder.setText(R.id.tv_ping_2, lie2.handicap)
                holder.setText(R.id.tv_fu_2, lie2.away)
            }else{
                holder.setText(R.id.tv_sheng_2,lie2.over)
                holder.setText(R.id.tv_ping_2, lie2.handicap)
                holder.setText(R.id.tv_fu_2, lie2.under)
            }

        }
    }
}
