/*
 * Binds one match row of a nested score list: team names, table positions, logos, league name and
 * colour, kick-off time as HH:mm, two odds lines and a follow icon. item.state picks the centre
 * status text, whether the score and half-time score show, and their colours. State values outside
 * 0 to 5 leave these fields as they were set at the top of convert. The owning section adapter
 * sets indexTag, and only tag 1 hides the follow icon.
 */
package com.velnenor.magicfootball.ui.main.score.content

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils

import java.text.SimpleDateFormat

class ScoreContentItemAdapter : BaseQuickAdapter<ScoreItemBean, BaseViewHolder>(R.layout.item_score_content_item) {

    var indexTag = 0

    override fun convert(helper: BaseViewHolder, item: ScoreItemBean) {
        val imageGuest = helper.getView<ImageView>(R.id.image_away_logo)
        val imageHome = helper.getView<ImageView>(R.id.image_home_logo)
        val imageFollow = helper.getView<ImageView>(R.id.image_follow)
        val tvLeague = helper.getView<TextView>(R.id.tv_league)
        val tvHalfScore = helper.getView<TextView>(R.id.tv_half_score)
        val scoreTimeTextView = helper.getView<TextView>(R.id.score_time_text_view)
        val scoreTextView = helper.getView<TextView>(R.id.score_text_view)
        val tvHomeBottom = helper.getView<TextView>(R.id.tv_home_bottom)
        val tvHomeBottomCenter = helper.getView<TextView>(R.id.tv_home_bottom_center)
        val tvHomeBottomRight = helper.getView<TextView>(R.id.tv_home_bottom_right)
        val tvAwayBottom = helper.getView<TextView>(R.id.tv_away_bottom)
        val tvAwayBottomCenter = helper.getView<TextView>(R.id.tv_away_bottom_center)
        val tvAwayBottomRight = helper.getView<TextView>(R.id.tv_away_bottom_right)
        val llBottomHome = helper.getView<LinearLayout>(R.id.ll_bottom_home)
        val llBottomAway = helper.getView<LinearLayout>(R.id.ll_bottom_away)

        // Reset first because holders are reused, so states 0, 3 and 5, and any unlisted state,
        // keep VS instead of a score.
        scoreTextView.text = "VS"
        scoreTextView.setTextColor(context.resources.getColor(R.color.color_ed_hint))

        helper.setText(R.id.tv_name_left, item.home)
        helper.setText(R.id.tv_name_right, item.guest)

        helper.setText(R.id.tv_ord_left, "(" + item.homePosition + ")")
        helper.setText(R.id.tv_ord_right, "(" + item.guestPosition + ")")

        // Inside run, this is the logo string. A null or empty value uses the bundled no-logo
        // image and skips the network load.
        item.homeLogo.run {
            if (!isNullOrEmpty()) {
                ImageLoader.loadImage(context, imageHome, this)
            } else {
                imageHome.setImageResource(R.mipmap.image_game_no_logo)
            }
        }

        item.guestLogo.run {
            if (!isNullOrEmpty()) {
                ImageLoader.loadImage(context, imageGuest, this)
            } else {
                imageGuest.setImageResource(R.mipmap.image_game_no_logo)
            }
        }

        if (item.state == 0) {
            // INVISIBLE, unlike GONE, keeps the half-score view's space, so the row layout stays
            // the same across states.
            tvHalfScore.visibility = View.INVISIBLE
            scoreTimeTextView.text = "未"
            scoreTimeTextView.setTextColor(context.resources.getColor(R.color.color_ed_hint))
        } else if (item.state == 1) {
            // Only the live state shows elapsed time. The other states show fixed status words.
            scoreTextView.text = item.score
            scoreTimeTextView.text = item.elapsed
            scoreTimeTextView.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.visibility = View.VISIBLE
            scoreTextView.setTextColor(context.resources.getColor(R.color.color_bg_unread))
        } else if (item.state == 2) {
            scoreTimeTextView.text = "完"
            scoreTimeTextView.setTextColor(context.resources.getColor(R.color.color_bg_unread))
            tvHalfScore.visibility = View.VISIBLE
            scoreTextView.text = item.score
            scoreTextView.setTextColor(context.resources.getColor(R.color.color_bg_unread))
        } else if (item.state == 3) {
            scoreTimeTextView.text = "延期"
            scoreTimeTextView.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.visibility = View.INVISIBLE
        } else if (item.state == 4) {
            scoreTimeTextView.text = "中断"
            scoreTextView.text = item.score
            scoreTextView.setTextColor(context.resources.getColor(R.color.color_bg_unread))
            scoreTimeTextView.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.visibility = View.VISIBLE
        } else if (item.state == 5) {
            scoreTimeTextView.text = "取消"
            scoreTimeTextView.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tvHalfScore.visibility = View.INVISIBLE
        }

        // The half-time text is set in every state but can be seen only where the state branch
        // made it visible. For example, halfTimeScore 1-0 shows (1-0).
        if (!TextUtils.isEmpty(item.halfTimeScore)) {
            tvHalfScore.text = "(" + item.halfTimeScore + ")"
        } else {
            tvHalfScore.text = ""
        }

//        未开赛 0
//        直播 1
//        已结束 2
//        延期 3
//        中断 4
//        取消 5
        val format = SimpleDateFormat("HH:mm")
        // item.startTime goes to TimeUtils.millis2String with an HH:mm pattern, so only the hour
        // and minute appear.
        val startTime = TimeUtils.millis2String(item.startTime, format)

        tvLeague.text = item.league
        // A colour is applied only when the string is non-empty. Color.parseColor expects a form
        // such as #RRGGBB.
        if (!TextUtils.isEmpty(item.color)) {
            tvLeague.setTextColor(Color.parseColor(item.color))
        }
        helper.setText(R.id.tv_date, startTime)

        llBottomHome.visibility = View.VISIBLE
        llBottomAway.visibility = View.VISIBLE

        // With no European odds, each of the three columns shows a dash. Otherwise the columns
        // show win, draw and loss.
        if (item.oupan != null) {
            tvHomeBottom.text = "欧:  ${item.oupan.win}"
            tvHomeBottomCenter.text = "  ${item.oupan.draw}"
            tvHomeBottomRight.text = "  ${item.oupan.loss}"
        } else {
            tvHomeBottom.text = "欧:  -"
            tvHomeBottomCenter.text = "  -"
            tvHomeBottomRight.text = "  -"
        }

        // Asian odds follow the same pattern: home, handicap and away, or three dashes.
        if (item.yapan != null) {
            tvAwayBottom.text = "亚:  ${item.yapan.home}"
            tvAwayBottomCenter.text = "  ${item.yapan.handicap}"
            tvAwayBottomRight.text = "  ${item.yapan.away}"
        } else {
            tvAwayBottom.text = "亚:  -"
            tvAwayBottomCenter.text = "  -"
            tvAwayBottomRight.text = "  -"
        }

        // Made visible before the tag check, so a reused holder does not keep a hidden icon.
        imageFollow.visibility = View.VISIBLE
        if (indexTag == 1) {
            imageFollow.visibility = View.GONE
        }

        // The icon only shows the current item.follow. Taps on it reach the section adapter's
        // delegate.
        if (item.follow) {
            imageFollow.setImageResource(R.mipmap.image_notify_s)
        } else {
            imageFollow.setImageResource(R.mipmap.image_notify_n)
        }
    }
}
