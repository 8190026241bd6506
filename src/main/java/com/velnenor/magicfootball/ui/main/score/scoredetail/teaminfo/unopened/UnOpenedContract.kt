/*
 * Declares the two sides of the not-started games page: a view that receives a game list through
 * onDataSuccess, and a presenter whose getData takes a page number.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.unopened

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

/**
 *
 * @desc    未开赛
 */
interface UnOpenedContract {
    interface View : IBaseView {
        /**
         * 数据获取成功
         */
        fun onDataSuccess(list: List<UnOpenedBean>)
    }

    interface Presenter : IPresenter<View> {

        /**
         *  未开赛
         */
        fun getData(page: Int)

    }
}
