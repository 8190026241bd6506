package com.velnenor.magicfootball.ui.main.home.detail

import android.view.View
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_article_detail.*

class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {

    private var type = 0

    // Fills the jingcai game rows (two to four games) and the prize and amount text
    fun setJingCaiRow(bean: DetailBean) {
        // Only list sizes 2, 3 and 4 fill the table; any other size leaves every row as it was,
        // but the amount text below is still set.
        if (bean.gameList.size == 2) {
            val detailBean0 = bean.gameList[0]
            tv_jc_home1.text = detailBean0.home
            tv_jc_away1.text = detailBean0.away
            // Row label is the week name from TimeUtils.getChineseWeek, a space, then playNum.
            tv_time_row1.text = TimeUtils.getChineseWeek(detailBean0.gameStartTime) + " " + detailBean0.playNum
            // Each game writes its pick into its own pair of cells: game 1 uses sf1/sf2, game 2
            // sf3/sf4, game 3 sf5/sf6, game 4 sf7/sf8.
            setJingCaiSpf(detailBean0.type, detailBean0.guess, detailBean0.odds, tv_jc_sf1, tv_jc_sf2,detailBean0.result)

            val detailBean1 = bean.gameList[1]
            tv_jc_home2.text = detailBean1.home
            tv_jc_away2.text = detailBean1.away
            tv_time_row2.text = TimeUtils.getChineseWeek(detailBean1.gameStartTime) + " " + detailBean1.playNum
            setJingCaiSpf(detailBean1.type, detailBean1.guess, detailBean1.odds, tv_jc_sf3, tv_jc_sf4,detailBean1.result)
            // Rows 3 and 4 are hidden explicitly because an earlier call with a longer list may
            // have shown them.
            tr_row3.visibility = View.GONE
            tr_row4.visibility = View.GONE

        } else if (bean.gameList.size == 3) {

            val detailBean0 = bean.gameList[0]
            tv_jc_home1.text = detailBean0.home
            tv_jc_away1.text = detailBean0.away
            tv_time_row1.text = TimeUtils.getChineseWeek(detailBean0.gameStartTime) + " " + detailBean0.playNum
            setJingCaiSpf(detailBean0.type, detailBean0.guess, detailBean0.odds, tv_jc_sf1, tv_jc_sf2,detailBean0.result)

            val detailBean1 = bean.gameList[1]
            tv_jc_home2.text = detailBean1.home
            tv_jc_away2.text = detailBean1.away
            tv_time_row2.text = TimeUtils.getChineseWeek(detailBean1.gameStartTime) + " " + detailBean1.playNum
            setJingCaiSpf(detailBean1.type, detailBean1.guess, detailBean1.odds, tv_jc_sf3, tv_jc_sf4,detailBean1.result)

            val detailBean2 = bean.gameList[2]
            tv_jc_home3.text = detailBean2.home
            tv_jc_away3.text = detailBean2.away
            tv_time_row3.text = TimeUtils.getChineseWeek(detailBean2.gameStartTime) + " " + detailBean2.playNum
            setJingCaiSpf(detailBean2.type, detailBean2.guess, detailBean2.odds, tv_jc_sf5, tv_jc_sf6,detailBean2.result)
            // Row 3 is set visible again here since a previous two-game call hides it.
            tr_row3.visibility = View.VISIBLE
            // Row 4 stays hidden for three games, even if a four-game call showed it before.
            tr_row4.visibility = View.GONE
        }else if (bean.gameList.size == 4) {

            val detailBean0 = bean.gameList[0]
            tv_jc_home1.text = detailBean0.home
            tv_jc_away1.text = detailBean0.away
            tv_time_row1.text = TimeUtils.getChineseWeek(detailBean0.gameStartTime) + " " + detailBean0.playNum
            setJingCaiSpf(detailBean0.type, detailBean0.guess, detailBean0.odds, tv_jc_sf1, tv_jc_sf2,detailBean0.result)

            val detailBean1 = bean.gameList[1]
            tv_jc_home2.text = detailBean1.home
            tv_jc_away2.text = detailBean1.away
            tv_time_row2.text = TimeUtils.getChineseWeek(detailBean1.gameStartTime) + " " + detailBean1.playNum
            setJingCaiSpf(detailBean1.type, detailBean1.guess, detailBean1.odds, tv_jc_sf3, tv_jc_sf4,detailBean1.result)

            val detailBean2 = bean.gameList[2]
            tv_jc_home3.text = detailBean2.home
            tv_jc_away3.text = detailBean2.away
            tv_time_row3.text = TimeUtils.getChineseWeek(detailBean2.gameStartTime) + " " + detailBean2.playNum
            setJingCaiSpf(detailBean2.type, detailBean2.guess, detailBean2.odds, tv_jc_sf5, tv_jc_sf6,detailBean2.result)

            val detailBean3 = bean.gameList[3]
            tv_jc_home4.text = detailBean3.home
            tv_jc_away4.text = detailBean3.away
            tv_time_row4.text = TimeUtils.getChineseWeek(detailBean3.gameStartTime) + " " + detailBean3.playNum
            setJingCaiSpf(detailBean3.type, detailBean3.guess, detailBean3.odds, tv_jc_sf7, tv_jc_sf8,detailBean3.result)
            tr_row3.visibility = View.VISIBLE
            tr_row4.visibility = View.VISIBLE
        }

        // Prize text uses expectAmount and the amount text below uses activeAmount, both followed
        // by the yuan unit.
        tv_row_money_two.text = "奖金:${bean.expectAmount.toString()}元"
        tv_row_money.text = "金额:${bean.activeAmount}元"

    }

}
