/*
 * Binds each ConfrontationBean to one item_completed row: date, league, team names and scores as
 * text, then two handicap columns, and colors taken from winner, yapan and daxiao. homeId must be
 * set before rows bind, because it picks which side of each match is colored by outcome. Each
 * branch sets both colors or the visibility it touches, so a recycled row keeps nothing from its
 * previous item.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.completed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.score.scoredetail.analyze.ConfrontationBean
import com.velnenor.magicfootball.utils.TimeUtils
import java.text.SimpleDateFormat

class CompletedAdapter : BaseQuickAdapter<ConfrontationBean, BaseViewHolder>(R.layout.item_completed) {

    /**
     * Id of the team the list is shown for; stays 0 until the owner sets it, and rows where
     * neither side has this id get plain names.
     */
    var homeId: Int = 0

    override fun convert(holder: BaseViewHolder, item: ConfrontationBean) {
        // startTime is passed as milliseconds and shown as two-digit year/month/day.
        holder.getView<TextView>(R.id.tv_date).text =
            TimeUtils.millis2String(item.startTime, SimpleDateFormat("yy/MM/dd"))
        holder.setText(R.id.tv_stage, item.league)
        holder.setText(	R.id.tv_home_team, item.home)
        holder.setText(	R.id.tv_away_team, item.away)
        holder.setText(R.id.tv_score, item.score)
        // The half-time score is wrapped in brackets, so a value 1-0 shows as (1-0).
        holder.setText(R.id.tv_score_half, "(${item.halfTimeScore})")
        val inResult = holder.getView<TextView>(R.id.tv_in_result)
        // An empty or null yapanHandicap shows "-" and hides tv_result; otherwise tv_result shows
        // yapan.
        if (TextUtils.isEmpty(item.yapanHandicap)) {
            holder.setText(R.id.tv_spf,"-")
            holder.setGone(R.id.tv_result,true)
        } else {
            holder.setText(R.id.tv_spf, item.yapanHandicap)
            holder.setText(R.id.tv_result, item.yapan)
            holder.setGone(R.id.tv_result,false)
        }

        // The daxiao column follows the same rule: no handicap shows "-" and hides tv_in_result.
        if (TextUtils.isEmpty(item.daxiaoHandicap)) {
            holder.setText(R.id.tv_in_num, "-")
            inResult.visibility = View.GONE
        } else {
            holder.setText(R.id.tv_in_num, item.daxiaoHandicap)
            inResult.visibility = View.VISIBLE
        }
        val tvHomeTeam=   holder.getView<TextView>(R.id.tv_home_team)
        val tvAwayTeam=   holder.getView<TextView>(R.id.tv_away_team)

             // Only the name matching homeId takes an outcome color. With homeId 5 at home: winner
             // 0 leaves both names color_text, winner 5 makes the home name color_bg_unread, and
             // any other winner, such as 7, makes it color_main.
             if (item.homeId == homeId) {
                 if(item.winner==0) {
                     tvHomeTeam.setTextColor( context.resources.getColor(R.color.color_text))
                     tvAwayTeam.setTextColor( context.resources.getColor(R.color.color_text))
                 } else if (item.winner == item.homeId){
                     tvHomeTeam.setTextColor( context.resources.getColor(R.color.color_bg_unread))
                     tvAwayTeam.setTextColor( context.resources.getColor(R.color.color_text))
                 }  else{
                     tvHomeTeam.setTextColor( context.resources.getColor(R.color.color_main))
                     tvAwayTeam.setTextColor( context.resources.getColor(R.color.color_text))
                 }

             } else if (item.awayId == homeId) {

                 // Mirror of the home case: the away name takes the color and the home name stays
                 // color_text.
                 if(item.winner==0) {
                     tvHomeTeam.setTextColor( context.resources.getColor(R.color.color_text))
                     tvAwayTeam.setTextColor( context.resources.getColor(R.color.color_text))
                 } else if (item.winner == item.awayId) {
                     tvHomeTeam.setTextColor( context.resources.getColor(R.color.color_text))
                     tvAwayTeam.setTextColor( context.resources.getColor(R.color.color_bg_unread))
                 } else  {
                     tvHomeTeam.setTextColor( context.resources.getColor(R.color.color_text))
                     tvAwayTeam.setTextColor( context.resources.getColor(R.color.color_main))
                 }
             }else{
                 // Neither side has homeId, so both names are reset to color_text.
                 tvHomeTeam.setTextColor( context.resources.getColor(R.color.color_text))
                 tvAwayTeam.setTextColor( context.resources.getColor(R.color.color_text))
             }
        val  tv_result= holder.getView<TextView>(R.id.tv_result)
        // yapan is matched exactly: 赢 or 赢半 gives color_bg_unread, 输 or 输半 gives color_main, and
        // anything else, null included, gives color_text.
        if (item.yapan == "赢" || item.yapan == "赢半") {
            tv_result.setTextColor( context.resources.getColor(R.color.color_bg_unread))
        } else if (item.yapan == "输" || item.yapan == "输半") {
            tv_result.setTextColor( context.resources.getColor(R.color.color_main))
        }else{
            tv_result.setTextColor( context.resources.getColor(R.color.color_text))
        }
        // The daxiao text is set even when the view is hidden above. Its color comes from exact
        // matches on 小, 大 and 走, with color_text as the fallback.
        inResult.text = item.daxiao
        if (item.daxiao == "小") {
            inResult.setTextColor( context.resources.getColor(R.color.color_bg_unread))
        }else if (item.daxiao == "大") {
            inResult.setTextColor( context.resources.getColor(R.color.color_main))
        }else if (item.daxiao =="走") {
            inResult.setTextColor( context.resources.getColor(R.color.color_0e9))
        }
        else{
            inResult.setTextColor( context.resources.getColor(R.color.color_text))
        }
    }
}
