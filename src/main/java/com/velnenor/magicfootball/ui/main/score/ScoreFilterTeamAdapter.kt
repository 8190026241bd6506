/*
 * Draws one team chip for each ConfigItemTeamBean, labelled with its name and count and styled by
 * its checked flag.
 */
package com.velnenor.magicfootball.ui.main.score

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.score.content.ConfigBean

class ScoreFilterTeamAdapter : BaseQuickAdapter<ConfigBean.ConfigItemBean.ConfigItemTeamBean, BaseViewHolder>(R.layout.item_filter_team, null) {

    override fun convert(holder: BaseViewHolder, item: ConfigBean.ConfigItemBean.ConfigItemTeamBean) {

        var tv_text = holder.getView<TextView>(R.id.tv_text)
        var ll_bg = holder.getView<LinearLayout>(R.id.ll_bg)

        // A team named Team A with count 5 is shown as Team A(5).
        tv_text.text = item.name + "(" + item.count + ")"

        // Checked chips get bg_color_main with white text, and unchecked ones get bg_comment with
        // color_text_808 text. Both branches set both values, so recycled views never keep old
        // styling.
        if (item.isChecked){
            ll_bg.setBackgroundResource(R.drawable.bg_color_main)
            tv_text.setTextColor(context.resources.getColor(R.color.white))
        }else{
            ll_bg.setBackgroundResource(R.drawable.bg_comment)
            tv_text.setTextColor(context.resources.getColor(R.color.color_text_808))
        }

    }

}
