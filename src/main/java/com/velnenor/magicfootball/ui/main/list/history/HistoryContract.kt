/*
 * Declares the view and presenter pair for history data: the presenter exposes getData(type,
 * planid), and the view receives List<HistoryBean> through onDataSuccess.
 */
package com.velnenor.magicfootball.ui.main.list.history

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface HistoryContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<HistoryBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(type: Int, planid: String)
    }
}
