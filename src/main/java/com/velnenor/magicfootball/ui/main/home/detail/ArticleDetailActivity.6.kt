package com.velnenor.magicfootball.ui.main.home.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.detail.recommendpager.RecommendPagerFragment
import com.velnenor.magicfootball.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_article_detail.*
import java.text.SimpleDateFormat

class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {

    /**
     * Read by setGameStatus and setRecommendData. While it is null, roi shows as "null%" and the
     * type check never matches 3.
     */
    private var detailBean: DetailBean? = null
    private var recommendicatorAdapter: RecommendicatorAdapter? = null
    private val mFragments = ArrayList<Fragment>()

    @SuppressLint("SetTextI18n")
    override fun setGameStatus(gamesBean: DetailBean.GameInfoBean) {
        // The hit-rate row starts hidden on every call, so only a finished game (state 2) ends up
        // showing it.
        ll_hbl.visibility = View.GONE
        // Only state 0 fills in a start time, so for states 1-5 the label is just a space plus the
        // status word, e.g. " 进行中". Any other state leaves a single space.
        var game_time = ""
        if (gamesBean.state == 0) {//未开赛
            game_time = TimeUtils.millis2String(
                gamesBean.gameStartTime,SimpleDateFormat("yyyy-MM-dd HH:mm")
            )
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            game_time = game_time + " " + "未开赛"
        } else if (gamesBean.state == 1) {//进行中
            tv_game_time.setTextColor(resources.getColor(R.color.color_bg_unread))
            tv_center_text.setTextColor(resources.getColor(R.color.color_bg_unread))
            tv_center_text.text = gamesBean.score
            game_time = game_time + " " + "进行中"
        } else if (gamesBean.state == 2) {//已完赛
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = gamesBean.score
            game_time = game_time + " " + "已完赛"
            ll_hbl.visibility = View.VISIBLE
            // This reads roi from the stored detailBean, not from gamesBean. While detailBean is
            // null the label shows "null%".
            tv_now_hbl.text = detailBean?.roi.toString() + "%"
            // Only "win" and "win_half" get the highlighted style. Every other result, including
            // null or an unknown string, falls through to the loss style.
            if (gamesBean.result == "win" || gamesBean.result == "win_half") {
                tv_benchang.setBackgroundResource(R.drawable.bg_hbl1)
                tv_benchang.setTextColor(resources.getColor(R.color.color_bg_unread))
                tv_now_hbl.setTextColor(resources.getColor(R.color.white))
                tv_now_hbl.setBackgroundResource(R.drawable.bg_hbl_r1)
            } else {
                tv_benchang.setBackgroundResource(R.drawable.bg_hbl_loss)
                tv_benchang.setTextColor(resources.getColor(R.color.color_828))
                tv_now_hbl.setTextColor(resources.getColor(R.color.color_828))
                tv_now_hbl.setBackgroundResource(R.drawable.bg_hbl_loss_r)
            }
        } else if (gamesBean.state == 3) {//延期
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            game_time = game_time + " " + "延期"
        } else if (gamesBean.state == 4) {//中断
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            game_time = game_time + " " + "中断"
        } else if (gamesBean.state == 5) {//取消
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            game_time = game_time + " " + "取消"
        } else {
            game_time = game_time + " "
        }
        tv_game_time.text = game_time

    }

    override fun setRecommendData(list: List<RecommendInfoBean>) {
        if (list.isNotEmpty()) {
            // Type 3 hides the recommend section even when the list has items, and it never builds
            // the pager.
            if (detailBean?.type == 3) {
                ll_recommend.visibility = View.GONE
                detail_line.visibility = View.GONE
            } else {
                ll_recommend.visibility = View.VISIBLE
                detail_line.visibility = View.VISIBLE
                // The list is cleared before refilling, so calling this again replaces the pages
                // rather than appending to them.
                mFragments.clear()
                (0 until list.size).forEach { i ->
                    mFragments.add(RecommendPagerFragment.Instances(list[i]))
                }
                // A new adapter is built on each call over the rebuilt fragment list, and the
                // indicator is then re-bound to the pager.
                recommendicatorAdapter =
                    RecommendicatorAdapter(supportFragmentManager, mFragments)
                viewPager.adapter = recommendicatorAdapter
                viewPager.pageMargin = 20
                indicator_view1.setSliderColor(
                    Color.parseColor("#D1D1D1"),
                    Color.parseColor("#82858E")
                )
                indicator_view1.setSliderWidth(indicator_view1.resources.getDimension(R.dimen.dp_5))
                indicator_view1.setSliderHeight(indicator_view1.resources.getDimension(R.dimen.dp_5))
                indicator_view1.setSlideMode(0)
                indicator_view1.setIndicatorStyle(0)
                indicator_view1.setupWithViewPager(viewPager)
                // With a single page the slider is replaced by a separate "only" label. Two or
                // more pages hide that label again.
                if (mFragments.size == 1) {
                    tv_indicator_only.visibility = View.VISIBLE
                } else {
                    tv_indicator_only.visibility = View.GONE
                }
            }
        } else {
            ll_recommend.visibility = View.GONE
            detail_line.visibility = View.GONE
        }
    }
}
