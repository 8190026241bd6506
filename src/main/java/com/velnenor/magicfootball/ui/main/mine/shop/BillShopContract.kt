/*
 * The presenter loads a tab's list with getData and redeems a good with exChange, and the view
 * receives the results.
 */
package com.velnenor.magicfootball.ui.main.mine.shop

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface BillShopContract {
    interface Presenter : IPresenter<View> {
        fun getData(type: Int)
        fun exChange(id: Int, contact: String)
    }

    interface View : IBaseView {
        fun onDataSuccess(list: List<ShenJiQuanBean>)

        fun onExChangeSuccess(msg: String)

    }
}
