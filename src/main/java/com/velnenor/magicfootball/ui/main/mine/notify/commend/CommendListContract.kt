/*
 * Pairs a view that receives one decoded CommendBean page with a presenter that requests a page by
 * its number.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.commend

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface CommendListContract {

    interface View : IBaseView {

        fun onDataSuccess(bean: CommendBean)
    }

    interface Presenter : IPresenter<View> {

        fun getData(page: Int)
    }
}
