/*
 * Renders each league config row as one styled line: the bean name and colon in bold black,
 * followed by its league names in gray.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.info.LeagueConfigBean

class LeagueConfigAdapter :
    BaseQuickAdapter<LeagueConfigBean, BaseViewHolder>(R.layout.item_league_config_content, null) {

    override fun convert(holder: BaseViewHolder, bean: LeagueConfigBean) {
        var ownTeams = ""
        // Joins names with "、 " except after the last, so [A, B, C] gives "A、 B、 C". An empty list
        // leaves the text empty.
        for (i in 0 until bean.leagueNames.size) {
            ownTeams =
                ownTeams + if (i == bean.leagueNames!!.size - 1) bean.leagueNames!!.get(i) else bean.leagueNames!!.get(
                    i
                ) + "、 "
        }
        val ssb = SpannableStringBuilder(bean.name + ": " + ownTeams)
        // The range 0 to name.length + 1 covers the name plus the colon. For example, name "Ann"
        // spans 0–4 ("Ann:"), and the gray span starts at 4, covering the space and the list.
        ssb.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            bean.name.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) //颜色
        ssb.setSpan(StyleSpan(Typeface.BOLD), 0, bean.name.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#80838C")),
            bean.name.length + 1,
            ssb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) //颜色
        holder.setText(R.id.tv_content, ssb)
    }
}
