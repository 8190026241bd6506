/*
 * The presenter loads coupons for a list type and amount; the view receives the resulting
 * MyCouponsBean list.
 */
package com.velnenor.magicfootball.ui.main.home.detail.mycoupons

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface MyCouponsContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<MyCouponsBean>)

    }

    interface Presenter : IPresenter<View> {
        fun getData(listType: Int, amount: Int)

    }
}
