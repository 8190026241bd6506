/*
 * Splits match lists into pages of pageSize items and filters them by league id. One getDataByPage
 * overload flattens the games of every group in the live data cached by LoginUtils.getTimeScore.
 * The other pages the games of a single ScoreContentBean. Both overwrite the shared pageTotal on
 * each call, so pageTotal always reflects the list from the most recent call.
 */
package com.velnenor.magicfootball.ui.main.score.content.nowtime

import com.velnenor.magicfootball.ui.main.score.content.ScoreContentBean
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean
import com.velnenor.magicfootball.utils.LoginUtils

object PageControl {

    /**
     * The page length is a mutable var, so changing it affects later calls to both paging methods
     * and to pageTotal.
     */
    var pageSize = 30
    var pageTotal = 1

    fun getDataByPage(page: Int): MutableList<ScoreItemBean> {
        val scoreBean = ArrayList<ScoreItemBean>()
        val resultLi = ArrayList<ScoreItemBean>()
        val timeBean = LoginUtils.getTimeScore()
        timeBean?.lives!!.let {
            for (scoreContentBean in it) {
                scoreBean.addAll(scoreContentBean.games)
            }
            // This is a ceiling division. For 65 games, 65 % 30 = 5, so pageTotal = 2 + 1 = 3. For
            // 0 games, pageTotal is 0.
            if (scoreBean.size % pageSize == 0) {
                pageTotal = scoreBean.size / pageSize
            } else {
                pageTotal = scoreBean.size / pageSize + 1
            }
            // A page past pageTotal returns an empty list, for example page 4 of 65 games. Page 1
            // or below takes the first-page branch.
            if (page <= pageTotal) {
                if (page > 1) {
                    val startI = (page - 1) * pageSize
                    val lastJ = page * pageSize
                    // The last page is cut at the list end. For page 3 of 65 games, startI is 60
                    // and lastJ is 90, so the page is subList(60, 65), which holds 5 items.
                    if (lastJ <= scoreBean.size) {
                        resultLi.addAll(scoreBean.subList(startI, lastJ))
                    } else {
                        resultLi.addAll(scoreBean.subList(startI, scoreBean.size))
                    }
                } else {
                    if (scoreBean.size <= pageSize) {
                        resultLi.addAll(scoreBean.subList(0, scoreBean.size))
                    } else {
                        resultLi.addAll(scoreBean.subList(0, pageSize))
                    }
                }
            }
        }
        return resultLi
    }

    /**
     * Uses the same paging rules as the first overload, applied only to this bean's games.
     */
    fun getDataByPage(page: Int, scoreBean: ScoreContentBean): MutableList<ScoreItemBean> {
        val dataAllList = ArrayList<ScoreItemBean>()
        val resultLi = ArrayList<ScoreItemBean>()
        dataAllList.addAll(scoreBean.games)
        if (dataAllList.size % pageSize == 0) {
            pageTotal = dataAllList.size / pageSize
        } else {
            pageTotal = dataAllList.size / pageSize + 1
        }
        if (page <= pageTotal) {
            if (page > 1) {
                val startI = (page - 1) * pageSize
                val lastJ = page * pageSize
                if (lastJ <= dataAllList.size) {
                    resultLi.addAll(dataAllList.subList(startI, lastJ))
                } else {
                    resultLi.addAll(dataAllList.subList(startI, dataAllList.size))
                }
            } else {
                if (dataAllList.size <= pageSize) {
                    resultLi.addAll(dataAllList.subList(0, dataAllList.size))
                } else {
                    resultLi.addAll(dataAllList.subList(0, pageSize))
                }
            }
        }
        return resultLi
    }

    /**
     * The results are grouped in the order of filterIdList, and games keep their cached order
     * within each league. An id listed twice adds its games twice.
     */
    fun filterData(filterIdList: MutableList<Int>): MutableList<ScoreItemBean> {
        val bean = ArrayList<ScoreItemBean>()
        val resultC = ArrayList<ScoreItemBean>()
        LoginUtils.getTimeScore()?.lives!!.let {
            for (scoreBean in it) {
                bean.addAll(scoreBean.games)
            }
            for (id in filterIdList) {
                for (x in 0 until bean.size) {
                    val scoreContentBean = bean[x]
                    if (scoreContentBean.leagueId == id) {
                        resultC.add(scoreContentBean)
                    }
                }
            }
        }
        return resultC
    }
}
