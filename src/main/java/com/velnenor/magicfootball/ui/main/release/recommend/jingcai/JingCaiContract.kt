/*
 * Defines the view and presenter pair for this screen: the presenter loads matches by page and
 * requests a money result for lists of ids and odds, and the view receives the matching callbacks.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean
import com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select.MoneyBean

interface JingCaiContract {

    interface View : IBaseView {

        fun onDataSuccess(list: List<GamesBean>)

        fun onMoneySuccess(bean: MoneyBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)

        fun getMoney(ids: MutableList<String>,oddsList:MutableList<String>)
    }
}
