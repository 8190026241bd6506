/*
 * Pairs a view callback that gets one loaded page of likes with a presenter request that takes the
 * page number.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.like

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface LikeListContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: LikeBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)
    }
}
