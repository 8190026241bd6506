/*
 * Pairs a view that receives parsed LeftContentBean lists with a presenter that fetches them for a
 * type string.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface LeftThreeContract {
    interface View : IBaseView {
        fun onDataSuccess(list:List<LeftContentBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData(type:String)
    }
}
