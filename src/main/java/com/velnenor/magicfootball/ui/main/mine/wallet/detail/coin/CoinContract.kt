/*
 * Pairs a presenter that fetches one page of coin records by key with the view that receives the
 * parsed rows.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coin

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface CoinContract {

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)

    }

    interface View : IBaseView {
        fun onDataSuccess(list: List<CoinBean>)
    }
}
