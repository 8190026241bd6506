package com.velnenor.magicfootball.ui.main.score.content

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

/**
 * Rows are date labels; the row whose layout position equals selectedIndex is drawn in the main
 * color, all others in the hint color.
 */
class ScoreContentTimeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_score_content_time) {
    var selectedIndex = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        val tv1 = holder.getView<TextView>(R.id.tv)
        val tv2 = holder.getView<TextView>(R.id.tv_zhou)
        tv2.visibility = View.VISIBLE
        // A space or a slash splits the label into a date shown in tv and a second part shown in
        // tv_zhou; a label with neither hides tv_zhou.
        if (item.contains(" ")) {
            val itemList = item.split(" ")
            // drop everything up to the first "-", e.g. the year of 2022-05-09
            val text1 = itemList[0].substring(itemList[0].indexOf("-") + 1, itemList[0].length)
            tv1.text = text1
            tv2.text = itemList[1]
        } else if (item.contains("/")) {
            val itemList = item.split("/")
            // drop everything up to the first "-", e.g. the year of 2022-05-09
            val text1 = itemList[0].substring(itemList[0].indexOf("-") + 1, itemList[0].length)
            tv1.text = text1
            tv2.text = itemList[1]
        } else {
            // Views are recycled, so tv_zhou is set back to visible above before this branch
            // hides it.
            tv2.visibility = View.GONE
            tv1.text = item
        }
        if (selectedIndex == holder.layoutPosition) {
            tv1.setTextColor(context.resources.getColor(R.color.color_main))
            tv2.setTextColor(context.resources.getColor(R.color.color_main))
        } else {
            tv1.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tv2.setTextColor(context.resources.getColor(R.color.color_ed_hint))
        }
    }

}
