/*
 * Pairs the coupons screen with its presenter: the presenter fetches a page and delivers the
 * parsed coupons to onDataSuccess.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coupons

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface CouponsContract {

    interface View : IBaseView {
        fun onDataSuccess(list: List<CouponsBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)
    }

}
