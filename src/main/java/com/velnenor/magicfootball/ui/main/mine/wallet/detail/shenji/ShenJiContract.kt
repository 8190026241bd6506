/*
 * Pairs a view that receives one page of ShenJiBean records with a presenter that fetches a page
 * by a cursor value.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface ShenJiContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<ShenJiBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)
    }
}
