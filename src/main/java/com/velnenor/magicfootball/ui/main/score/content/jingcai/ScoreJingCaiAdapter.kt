/*
 * Binds one 竞彩 match row: team names and positions, kickoff time, league, logos, two lines of odds
 * and the follow icon. The match's state field picks the status label, the colours, the score and
 * whether the half-time score is visible. For state 1 the score and elapsed time are looked up
 * first in the real-time list that LoginUtils.getTimeScore returns, and the match's own values are
 * the fallback. Rows are recycled, so each binding first resets the score to "VS" in the hint
 * colour, and states 0, 3 and 5 leave it that way.
 */
package com.velnenor.magicfootball.ui.main.score.content.jingcai

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.score.content.ScoreContentBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils

import java.text.SimpleDateFormat

/**
 * 竞彩Adapter
 */
class ScoreJingCaiAdapter : BaseQuickAdapter<CompetitionBean.MatchBean, BaseViewHolder>(R.layout.item_score_content_jingcai) {
    /**
     * Called for each row as it is bound. item.game must be non-null, because it is dereferenced
     * with !! below.
     */
    override fun convert(holder: BaseViewHolder, item: CompetitionBean.MatchBean) {
        val gameBean = item.game
        val imgLeft = holder.getView<ImageView>(R.id.image_away_logo)
        val imgRight = holder.getView<ImageView>(R.id.image_home_logo)
        val imgNotify = holder.getView<ImageView>(R.id.image_follow)
        val tvStateNum = holder.getView<TextView>(R.id.tv_num)
        val tvCompetition = holder.getView<TextView>(R.id.tv_league)
        val tvHalfScore = holder.getView<TextView>(R.id.tv_half_score)
        val tvState = holder.getView<TextView>(R.id.tv_state)
        val tvScore = holder.getView<TextView>(R.id.tv_score)
        val tvHomeBottom = holder.getView<TextView>(R.id.tv_home_bottom)
        val tvHomeCenter = holder.getView<TextView>(R.id.tv_home_bottom_center)
        val tvHomeRight = holder.getView<TextView>(R.id.tv_home_bottom_right)
        val tvAwayBottom = holder.getView<TextView>(R.id.tv_away_bottom)
        val tvAwayCenter = holder.getView<TextView>(R.id.tv_away_bottom_center)
        val tvAwayRight = holder.getView<TextView>(R.id.tv_away_bottom_right)
        val llHome = holder.getView<LinearLayout>(R.id.ll_bottom_home)
        val llAway = holder.getView<LinearLayout>(R.id.ll_bottom_away)

        // The reset comes before the state branches, so a recycled holder never keeps the score of
        // the match it showed before unless a branch writes a new one.
        tvScore.text = "VS"
        tvScore.setTextColor(context.resources.getColor(R.color.color_ed_hint))
        holder.setText(R.id.tv_name_left, gameBean!!.home)
        holder.setText(R.id.tv_name_right, gameBean.guest)
        holder.setText(R.id.tv_pos_left, "(" + gameBean.homePosition + ")")
        holder.setText(R.id.tv_pos_right, "(" + gameBean.guestPosition + ")")
        // state selects the status text: 0 shows 未, 1 the live elapsed time, 2 完, 3 延期, 4 中断, 5
        // 取消. Any other value runs no branch, so the status text and the half-score visibility
        // stay as this holder last had them.
        if (gameBean.state == 0) {
            tvHalfScore.setVisibility(View.INVISIBLE)
            tvState.setText("未")
            tvState.setTextColor(context.resources.getColor(R.color.color_ed_hint))
        } else if (gameBean.state == 1) {
            // prefer the live score cached from the real-time list when this match is in it
            var flag = false
            // Scans each group in the cached live list for a game with the same id. A hit copies
            // that game's score and elapsed text into the row.
            val timeScore = LoginUtils.getTimeScore()
            if (timeScore?.lives != null && timeScore.lives.size > 0) {
                for (i in 0 until timeScore.lives.size) {
                    val item: ScoreContentBean = timeScore.lives.get(i)
                    for (j in 0 until item.games.size) {
                        if (gameBean.id == item.games.get(j).id) {
                            flag = true
                            tvScore.text = item.games.get(j).score
                            tvState.text = item.games.get(j).elapsed
                            break
                        }
                    }
                }
            }

            // No cached entry matched, or the cache was null or empty, so the match's own score
            // and elapsed values are used.
            if (!flag) {
                tvScore.text = gameBean.score
                tvState.text = gameBean.elapsed
            }

            tvState.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.setVisibility(View.VISIBLE)
            tvScore.setTextColor(context.resources.getColor(R.color.color_bg_unread))
        } else if (gameBean.state == 2) {
            tvState.setText("完")
            tvState.setTextColor(context.resources.getColor(R.color.color_bg_unread))
            tvHalfScore.setVisibility(View.VISIBLE)
            tvScore.text = gameBean.score
            tvScore.setTextColor(context.resources.getColor(R.color.color_bg_unread))
        } else if (gameBean.state == 3) {
            tvState.setText("延期")
            tvState.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.setVisibility(View.INVISIBLE)
        } else if (gameBean.state == 4) {
            tvState.setText("中断")
            tvScore.text = gameBean.score
            tvScore.setTextColor(context.resources.getColor(R.color.color_bg_unread))
            tvState.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.setVisibility(View.VISIBLE)
        } else if (gameBean.state == 5) {
            tvState.setText("取消")
            tvState.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.setVisibility(View.INVISIBLE)
        }
        // The half-time text is always filled in, even when a branch above hid the view. For
        // example, a halfTimeScore of 1-0 shows as (1-0).
        tvHalfScore.text = "(" + gameBean.halfTimeScore + ")"
        // Kickoff time uses the 24-hour HH:mm pattern.
        holder.setText(R.id.tv_time, TimeUtils.millis2String(gameBean.startTime, SimpleDateFormat("HH:mm")))
        if (!TextUtils.isEmpty(item.issueNum)) {
            // The number is the second '/'-separated segment of issueNum followed by playNum
            // padded to three digits. For example, issueNum x/5 and playNum 7 give 5007. issueNum
            // must contain a '/', or get(1) throws.
            tvStateNum.text = item.issueNum.split("/").get(1) + String.format("%03d", item.playNum)
        }
        tvCompetition.text = gameBean.league
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        if (!TextUtils.isEmpty(gameBean.color)) {
            tvCompetition.setTextColor(Color.parseColor(gameBean.color))
        }
        // The home logo goes into image_home_logo and the guest logo into image_away_logo. Each
        // falls back to the bundled no-logo image when its URL is empty.
        if (!TextUtils.isEmpty(gameBean.homeLogo)) {
            ImageLoader.loadImage(context, imgRight, gameBean.homeLogo)
        } else {
            imgRight.setImageResource(R.mipmap.image_game_no_logo)
        }
        if (!TextUtils.isEmpty(gameBean.guestLogo)) {
            ImageLoader.loadImage(context, imgLeft, gameBean.guestLogo)
        } else {
            imgLeft.setImageResource(R.mipmap.image_game_no_logo)
        }
        llHome.setVisibility(View.VISIBLE)
        llAway.setVisibility(View.VISIBLE)
        // The top odds line shows the single value in parentheses, then win, draw and loss. For
        // example, win 2.10, draw 3.20 and loss 3.05 give "(…)  2.10  ", "  3.20" and "  3.05". A
        // null spfOdds shows dashes.
        if (item.spfOdds != null) {
            tvHomeBottom.text = "(" + item.spfOdds.single.toString() + ")  " + item.spfOdds.win + "  "
            tvHomeCenter.text = "  ${item.spfOdds.draw}"
            tvHomeRight.text = "  ${item.spfOdds.loss}"
        } else {
            tvHomeBottom.text = "-"
            tvHomeCenter.text = "  -"
            tvHomeRight.text = "  -"
        }
        // The second line puts the handicap where the top line has the single value. For example,
        // handicap -1 and win 1.85 give "(-1)  1.85".
        if (item.rqOdds != null) {
            tvAwayBottom.text = "(" + item.rqOdds.handicap + ")  " + item.rqOdds.win
            tvAwayCenter.text = "  ${item.rqOdds.draw}"
            tvAwayRight.text = "  ${item.rqOdds.loss}"
        } else {
            tvAwayBottom.text = "-"
            tvAwayCenter.text = "  -"
            tvAwayRight.text = "  -"
        }
        // The icon reflects gameBean.follow at bind time. It changes only when the row is bound
        // again with new data.
        if (gameBean.follow) {
            imgNotify.setImageResource(R.mipmap.image_notify_s)
        } else {
            imgNotify.setImageResource(R.mipmap.image_notify_n)
        }
    }
}
