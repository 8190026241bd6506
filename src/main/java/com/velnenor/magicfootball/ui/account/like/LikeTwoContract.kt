/*
 * Pairs a view that receives a decoded LikeBean with a presenter that fetches it.
 */
package com.velnenor.magicfootball.ui.account.like

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface LikeTwoContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: LikeBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
    }
}
