/*
 * Binds past ConfrontationBean rows into item_ansy, showing date, league, teams, score, the
 * handicap line and the over/under line with their outcomes. Team-name colors depend on indextag:
 * mode 0 colors both sides from the score alone, while modes 1 and 2 color only the side whose id
 * equals homeId. The handicap and over/under result labels are colored by fixed outcome strings.
 * homeId and indextag must be assigned before binding, since convert reads them for every row.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.analyze

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.TimeUtils
import java.text.SimpleDateFormat

class AnalyzeHistoryAdapter : BaseQuickAdapter<ConfrontationBean, BaseViewHolder>(R.layout.item_ansy) {

    /**
     * Team id that modes 1 and 2 compare against each row's homeId and awayId.
     */
    var homeId = 0

    var awayId = 0

    /**
     * Coloring mode: 0, 1 and 2 each select a branch below, and any other value sets no team-name
     * colors.
     */
    var indextag = 0


    override fun convert(holder: BaseViewHolder, item: ConfrontationBean) {
        item.let {
            holder.getView<TextView>(R.id.tv_match_time).text = TimeUtils.millis2String(it.startTime, SimpleDateFormat("yy/MM/dd"))
            holder.setText(R.id.tv_stage, it.league)
            holder.setText(R.id.tv_home, it.home)
            holder.setText(R.id.tv_away, it.away)
            holder.setText(R.id.tv_score, it.score)
            // An empty handicap shows "-" and hides the handicap result; otherwise both the line
            // and the yapan result are shown.
            if (TextUtils.isEmpty(it.yapanHandicap)) {
                holder.setText(R.id.tv_spf, "-")
                holder.setGone(R.id.tv_result, true)
            } else {
                holder.setText(R.id.tv_spf, it.yapanHandicap)
                holder.setText(R.id.tv_result, it.yapan)
                holder.setGone(R.id.tv_result, false)
            }

            // The over/under line follows the same rule, but its result text is set further down
            // from daxiao.
            if (TextUtils.isEmpty(it.daxiaoHandicap)) {
                holder.setText(R.id.tv_in_num, "-")
                holder.setGone(R.id.tv_in_result, true)
            } else {
                holder.setText(R.id.tv_in_num, it.daxiaoHandicap)
                holder.setGone(R.id.tv_in_result, false)
            }

            val tv_home = holder.getView<TextView>(R.id.tv_home)
            val tv_away = holder.getView<TextView>(R.id.tv_away)

            when (indextag) {
                0 -> {
                    // The score is read as home:away, and both parts must parse as integers. For
                    // example, "2:1" gives home color_bg_unread and away color_main, and "1:1"
                    // gives both color_text. A score without a colon sets no colors here.
                    if (it.score.contains(":")) {
                        val split = it.score.split(":")
                        if (split[0].toInt() > split[1].toInt()) {
                            tv_home.setTextColor(context.resources.getColor(R.color.color_bg_unread))
                            tv_away.setTextColor(context.resources.getColor(R.color.color_main))
                        } else if (split[0].toInt() == split[1].toInt()) {
                            tv_home.setTextColor(context.resources.getColor(R.color.color_text))
                            tv_away.setTextColor(context.resources.getColor(R.color.color_text))
                        } else {
                            tv_home.setTextColor(context.resources.getColor(R.color.color_main))
                            tv_away.setTextColor(context.resources.getColor(R.color.color_bg_unread))
                        }
                    }

                }
                // Modes 1 and 2 color only the tracked team's name by its own result; the opposing
                // name always gets color_text.
                1, 2 -> {
                    when {
                        // As in mode 0, only a score with a colon is parsed; any other score
                        // falls to the plain colors below.
                        item.homeId == homeId && it.score.contains(":") -> {
                            val split = it.score.split(":")
                            if (split[0].toInt() > split[1].toInt()) {
                                tv_home.setTextColor(context.resources.getColor(R.color.color_bg_unread))
                            } else if (split[0].toInt() == split[1].toInt()) {
                                tv_home.setTextColor(context.resources.getColor(R.color.color_text))
                            } else {
                                tv_home.setTextColor(context.resources.getColor(R.color.color_main))
                            }
                            tv_away.setTextColor(context.resources.getColor(R.color.color_text))
                        }
                        // When the tracked team played away, the comparison is inverted. "2:1" is
                        // a loss for it, so away gets color_main, while "1:2" gives away
                        // color_bg_unread.
                        item.awayId == homeId && it.score.contains(":") -> {
                            val split = it.score.split(":")
                            if (split[0].toInt() > split[1].toInt()) {

                                tv_away.setTextColor(context.resources.getColor(R.color.color_main))
                            } else if (split[0].toInt() == split[1].toInt()) {

                                tv_away.setTextColor(context.resources.getColor(R.color.color_text))
                            } else {
                                tv_away.setTextColor(context.resources.getColor(R.color.color_bg_unread))
                            }
                            tv_home.setTextColor(context.resources.getColor(R.color.color_text))
                        }
                        else -> {
                            tv_home.setTextColor(context.resources.getColor(R.color.color_text))
                            tv_away.setTextColor(context.resources.getColor(R.color.color_text))
                        }
                    }
                }
            }


            val tv_result = holder.getView<TextView>(R.id.tv_result)

            // Handicap outcome: 赢 and 赢半 take color_bg_unread, 输 and 输半 take color_main, and any
            // other value takes color_text. The same two colors mark the higher and lower score
            // above.
            when {
                item.yapan == "赢" || item.yapan == "赢半" -> {
                    tv_result.setTextColor(context.resources.getColor(R.color.color_bg_unread))
                }
                item.yapan == "输" || item.yapan == "输半" -> {
                    tv_result.setTextColor(context.resources.getColor(R.color.color_main))
                }
                else -> {
                    tv_result.setTextColor(context.resources.getColor(R.color.color_text))
                }
            }

            val tv_in_result = holder.getView<TextView>(R.id.tv_in_result)
            // Over/under outcome: 大 and 小 take the two outcome colors and 走 takes black. Only
            // these three values set the label text; any other value changes only the color to
            // color_text and leaves whatever text the recycled view already held.
            when {
                item.daxiao == "大" -> {
                    tv_in_result.setTextColor(context.resources.getColor(R.color.color_bg_unread))
                    tv_in_result.text = item.daxiao
                }
                item.daxiao == "小" -> {
                    tv_in_result.setTextColor(context.resources.getColor(R.color.color_main))
                    tv_in_result.text = item.daxiao
                }
                item.daxiao == "走" -> {
                    tv_in_result.setTextColor(Color.BLACK)
                    tv_in_result.text = item.daxiao
                }
                else -> {
                    tv_in_result.setTextColor(context.resources.getColor(R.color.color_text))
                }
            }
        }
    }


}
