package com.velnenor.magicfootball.ui.main.mine.couponscenter

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.home.detail.mycoupons.MyCouponsBean

/**
 * Defines the coupon-list screen contract: the view receives the parsed coupon list, and the
 * presenter requests it with a list type and an amount.
 */
interface CouponsListContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<MyCouponsBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(listType : Int, amount : Int)
    }
}
