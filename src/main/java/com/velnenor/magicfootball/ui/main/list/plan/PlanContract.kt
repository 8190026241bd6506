/*
 * Declares the plan screen's view and presenter roles: the presenter loads pages and places bets,
 * and it answers through the view's two success callbacks or the base view's failure callbacks.
 */
package com.velnenor.magicfootball.ui.main.list.plan

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

/**
 * Description : MVP 协议接口
 */
interface PlanContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<PlanBean>)
        fun onMatchBettingSuccess(msg: PlanSuccessBean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Pages start at 1; the fragment resets to 1 on refresh.
         */
        fun getData(page: Int)
        /**
         * All betting fields are required.
         */
        fun matchBetting(
            gId: String,
            matchId: String,
            bettingCoin: String,
            type: String,
            guess: String,
            handicap: String,
            odds: String
        )
    }
}
