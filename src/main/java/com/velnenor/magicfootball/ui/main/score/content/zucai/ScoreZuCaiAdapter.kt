/*
 * Binds one match row per Footlottery.LotteryMatchBean in a quick-adapter list. It shows the team
 * names, ranks, logos, league, kickoff time and follow icon. The row number goes in tvTime. The
 * match state picks the score text, the status label and whether the half-time score is visible.
 * While state is 1, the score and elapsed time come from the live list cached by
 * LoginUtils.getTimeScore when that list holds a game with the same id; otherwise they come from
 * the bean itself.
 */
package com.velnenor.magicfootball.ui.main.score.content.zucai

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils

import java.text.SimpleDateFormat

class ScoreZuCaiAdapter : BaseQuickAdapter<Footlottery.LotteryMatchBean, BaseViewHolder>(R.layout.item_score_content_jingcai) {

    /**
     * Holders are recycled, so each view this method touches must be set explicitly on every bind.
     */
    override fun convert(holder: BaseViewHolder, item: Footlottery.LotteryMatchBean) {
        val bean = item.game
        val imgAwayLogo = holder.getView<ImageView>(R.id.image_away_logo)
        val imgHomeLogo = holder.getView<ImageView>(R.id.image_home_logo)

        val imgNotify = holder.getView<ImageView>(R.id.image_follow)
        val tvHalfScore = holder.getView<TextView>(R.id.tv_half_score)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvLeague = holder.getView<TextView>(R.id.tv_league)
        val tvTimeStatue = holder.getView<TextView>(R.id.tv_time_statue)
        val tvResult = holder.getView<TextView>(R.id.tv_result)

        val tvHomeStatue = holder.getView<TextView>(R.id.tv_home_bottom)
        val tvAwayStatue = holder.getView<TextView>(R.id.tv_away_bottom)

        // Resetting to VS here means states 0, 3 and 5, which never set tvResult, show VS instead
        // of a score left over from a recycled row.
        tvResult.text = "VS"
        tvResult.setTextColor(context.resources.getColor(R.color.color_ed_hint))
        holder.setText(R.id.tv_name_left, bean.home)
        holder.setText(R.id.tv_name_right, bean.guest)
        holder.setText(R.id.tv_left_rank, "(" + bean.homePosition + ")")
        holder.setText(R.id.tv_right_rank, "(" + bean.guestPosition + ")")
        holder.setGone(R.id.tv_empty, true)
        // States 0, 3 and 5 hide the half-time score. States 1, 2 and 4 show it along with a
        // score. The labels differ by state, for example 完 for 2 and 延期 for 3.
        if (bean.state == 0) {
            tvHalfScore.setVisibility(View.INVISIBLE)
            tvTimeStatue.text = ""
        } else if (bean.state == 1) {
            // Prefer the live score cached from the live list when this match is found there
            var flag = false
            val timeScore = LoginUtils.getTimeScore()
            if (timeScore?.lives != null) {
                // Every live group is scanned and games are matched by id. A null lives list skips
                // straight to the bean's own values.
                for (originBean in timeScore.lives!!) {
                    for (i in originBean.games.indices) {
                        if (bean.id == originBean.games[i].id) {
                            tvResult.text = originBean.games[i].score
                            tvTimeStatue.text = originBean.games[i].elapsed
                            flag = true
                            break
                        }
                    }
                }
            }
            // No cached live entry matched, so the bean's own score and elapsed time are shown.
            if (!flag) {
                tvResult.text = bean.score
                tvTimeStatue.text = bean.elapsed
            }
            tvTimeStatue.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.setVisibility(View.VISIBLE)
            tvResult.setTextColor(context.resources.getColor(R.color.color_bg_unread))
        } else if (bean.state == 2) {
            tvTimeStatue.text = "完"
            tvTimeStatue.setTextColor(context.resources.getColor(R.color.color_bg_unread))
            tvHalfScore.setVisibility(View.VISIBLE)
            tvResult.text = bean.score
            tvResult.setTextColor(context.resources.getColor(R.color.color_bg_unread))
        } else if (bean.state == 3) {
            tvTimeStatue.text = "延期"
            tvTimeStatue.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.setVisibility(View.INVISIBLE)
        } else if (bean.state == 4) {
            tvTimeStatue.text = "中断"
            tvResult.text = bean.score
            tvResult.setTextColor(context.resources.getColor(R.color.color_bg_unread))
            tvTimeStatue.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.setVisibility(View.VISIBLE)
        } else if (bean.state == 5) {
            tvTimeStatue.text = "取消"
            tvTimeStatue.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.setVisibility(View.INVISIBLE)
        }
        // An empty logo URL shows the bundled placeholder image rather than starting a load.
        if (!TextUtils.isEmpty(bean.homeLogo)) {
            ImageLoader.loadImage(context, imgHomeLogo, bean.homeLogo)
        } else {
            imgHomeLogo.setImageResource(R.mipmap.image_game_no_logo)
        }
        if (!TextUtils.isEmpty(bean.guestLogo)) {
            ImageLoader.loadImage(context, imgAwayLogo, bean.guestLogo)
        } else {
            imgAwayLogo.setImageResource(R.mipmap.image_game_no_logo)
        }
        // The half-time text is always written, even when the state has made it invisible.
        tvHalfScore.text = "(" + bean.halfTimeScore + ")"
        val time = TimeUtils.millis2String(bean.startTime, SimpleDateFormat("HH:mm"))
        // tvTime holds the 1-based row number, padded to two digits: position 0 gives 01, 8 gives
        // 09, and 9 gives 10.
        tvTime.text = if (holder.adapterPosition < 9) "0" + (holder.adapterPosition + 1) else (holder.adapterPosition + 1).toString() + ""
        tvLeague.text = bean.league
        // The league colour is applied only when present, and it must be a string that
        // Color.parseColor accepts, such as #RRGGBB.
        if (!TextUtils.isEmpty(bean.color)) {
            tvLeague.setTextColor(Color.parseColor(bean.color))
        }
        holder.setText(R.id.tv_game_time, time)
        // The bottom status labels under both teams are hidden on every row.
        tvHomeStatue.setVisibility(View.GONE)
        tvAwayStatue.setVisibility(View.GONE)
        if (bean.follow) {
            imgNotify.setImageResource(R.mipmap.image_notify_s)
        } else {
            imgNotify.setImageResource(R.mipmap.image_notify_n)
        }
    }
}
