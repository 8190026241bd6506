/*
 * Pairs a view that receives a parsed PlayerBean list with a presenter that fetches it by id,
 * season and type string.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.player

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface PlayerContract {
    interface View : IBaseView {//view层
        fun onDataSuccess(list: List<PlayerBean>)
    }

    interface Presenter : IPresenter<View> {//管理者
        fun getData(id:String,season:String,type:String)
    }
}
