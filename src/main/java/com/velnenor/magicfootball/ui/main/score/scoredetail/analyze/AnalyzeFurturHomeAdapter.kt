/*
 * Binds upcoming ConfrontationBean rows into item_ansy_fur, showing start time, league, both teams
 * and a day count, and highlights the side whose id matches homeId.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.analyze

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.TimeUtils
import java.text.SimpleDateFormat

class AnalyzeFurturHomeAdapter : BaseQuickAdapter<ConfrontationBean, BaseViewHolder>(R.layout.item_ansy_fur) {

    /**
     * Team id to highlight; it must be set before rows bind, because convert compares every row
     * against it.
     */
    var homeId = 0

    override fun convert(holder: BaseViewHolder, item: ConfrontationBean) {
        item.let {
            holder.getView<TextView>(R.id.tv_match_time).text = TimeUtils.millis2String(it.startTime, SimpleDateFormat("yy/MM/dd HH:mm"))
            holder.setText(R.id.tv_league, it.league)
            holder.setText(R.id.tv_home, it.home)
            holder.setText(R.id.tv_away, it.away)
            val tv_home = holder.getView<TextView>(R.id.tv_home)
            val tv_away = holder.getView<TextView>(R.id.tv_away)
            // Only the side whose id equals homeId gets color_text, and the other side gets
            // color_ed_hint; rows where neither side matches show both in color_ed_hint.
            if (item.homeId == homeId) {
                tv_home.setTextColor(context.resources.getColor(R.color.color_text))
                tv_away.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            } else if (item.awayId == homeId) {
                tv_home.setTextColor(context.resources.getColor(R.color.color_ed_hint))
                tv_away.setTextColor(context.resources.getColor(R.color.color_text))
            } else {
                tv_home.setTextColor(context.resources.getColor(R.color.color_ed_hint))
                tv_away.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            }
            // The unit passed is one day (24 * 60 * 60 * 1000 = 86,400,000 ms), so the span
            // between the start time and now is counted in days before 天 is appended.
            holder.setText(R.id.tv_day, "${TimeUtils.getTimeSpanByNow(it.startTime, 24 * 60 * 60 * 1000)}天")
        }
    }
}
