/*
 * Pairs a view that receives one decoded notification page with a presenter that requests pages by
 * number.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.notify

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface NotifyListContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: NotifyBean)

    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)
    }
}
