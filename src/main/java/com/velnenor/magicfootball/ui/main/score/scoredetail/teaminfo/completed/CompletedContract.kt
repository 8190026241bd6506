/*
 * Pairs a view that receives a list of CompletedBean with a presenter that loads one page of them.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.completed

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface CompletedContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<CompletedBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)
    }

}
