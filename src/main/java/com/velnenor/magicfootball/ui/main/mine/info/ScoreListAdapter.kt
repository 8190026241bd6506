/*
 * Binds each UserRoiBean to a row showing its tag, a progress bar and the roi as a percentage.
 */
package com.velnenor.magicfootball.ui.main.mine.info

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class ScoreListAdapter(): BaseQuickAdapter<UserRoiBean, BaseViewHolder>(R.layout.item_info_scorelist) {

    override fun convert(holder: BaseViewHolder, item: UserRoiBean) {
        if(item.tag.length == 2){

            // Adds four spaces after each word character that has another after it, so "AB"
            // becomes "A    B".
            holder.setText(R.id.tv_league, item.tag.replace("\\w(?=\\w)".toRegex(), "$0" + "    "))
        }else {
            holder.setText(R.id.tv_league, item.tag)
        }
        // A roi of 300 fills the bar: roi 150 gives 150/300*100 = 50, and toInt truncates any
        // fraction.
        holder.getView<ProgressBar>(R.id.probar).progress = (item.roi.toFloat()/300 * 100).toInt()
        holder.setText(R.id.tv_pro,item.roi.toString()+"%")
    }
}
