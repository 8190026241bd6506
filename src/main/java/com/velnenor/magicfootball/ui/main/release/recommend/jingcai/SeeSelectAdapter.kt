/*
 * Binds each JingCaiBean into a row showing the time, both teams with their bracketed numbers, and
 * up to two chosen option texts. Which option slots appear depends on how many entries the bean's
 * content list holds.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class SeeSelectAdapter() : BaseQuickAdapter<JingCaiBean, BaseViewHolder>(R.layout.item_jingcai_see_selected_item) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: JingCaiBean) {
        holder.setText(R.id.tv_time, item.time)
        // Numbers are wrapped in brackets, so a homenum of 3 is shown as (3).
        holder.setText(R.id.tv_num1, "(" + item.homenum + ")")
        holder.setText(R.id.tv_num2, "(" + item.awaynum + ")")
        holder.setText(R.id.tv_host_team, item.home)
        holder.setText(R.id.tv_guest_team, item.away)
        val content1View = holder.getView<TextView>(R.id.tv_content1)
        val content2View = holder.getView<TextView>(R.id.tv_content2)
        val pingLayout = holder.getView<LinearLayout>(R.id.ll_zs_ping)
        val otherLayout = holder.getView<LinearLayout>(R.id.ll_zs_le)
        // This is reset first because holders are recycled, and the final branch may have hidden
        // this layout for an earlier item.
        otherLayout.visibility = View.VISIBLE
        if (item.content.size == 1) {
            content1View.text = item.content.get(0)
            // INVISIBLE rather than GONE keeps the second slot's space in the row while it shows
            // nothing.
            pingLayout.visibility = View.INVISIBLE
        } else if (item.content.size == 2) {
            content1View.text = item.content.get(0)
            content2View.text = item.content.get(1)
            pingLayout.visibility = View.VISIBLE
        } else {
            // The layout is set back to VISIBLE above, so a recycled holder shows it again for
            // one or two options.
            otherLayout.visibility = View.GONE
        }
    }
}
