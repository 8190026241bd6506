/*
 * Binds each CustomBean to a grid cell, showing its content and switching the cell's background
 * and text color by isChecked.
 */
package com.velnenor.magicfootball.ui.main.home.recommend

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.CustomBean

class CustomGridAdapter :
        BaseQuickAdapter<CustomBean, BaseViewHolder>(R.layout.item_grid_report) {

    override fun convert(holder: BaseViewHolder, item: CustomBean) {
        val ll = holder.getView<LinearLayout>(R.id.ll)
        val tv = holder.getView<TextView>(R.id.tv_text)
        tv.text = item.content
        // Both branches set the background and the color because holders are reused, so a cell
        // last drawn as checked would otherwise keep that look for an unchecked item.
        if (item.isChecked) {
            ll.setBackgroundResource(R.drawable.bg_round_2)
            tv.setTextColor(context.resources.getColor(R.color.color_main))
        } else {
            ll.setBackgroundResource(R.drawable.bg_color_line_hint)
            tv.setTextColor(context.resources.getColor(R.color.color_text_808))
        }
    }
}
