/*
 * Pairs the income list's view, which receives parsed ShenJiBean lists, with a presenter that
 * fetches a page by id and type.
 */
package com.velnenor.magicfootball.ui.main.mine.income

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji.ShenJiBean

interface InComeContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<ShenJiBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(id: Int, type: Int)
    }
}
