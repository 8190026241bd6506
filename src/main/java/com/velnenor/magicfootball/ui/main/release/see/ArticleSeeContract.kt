/*
 * Declares the contract for viewing one game: the presenter loads it by game id, and the view
 * receives the parsed GamesBean.
 */
package com.velnenor.magicfootball.ui.main.release.see

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean

interface ArticleSeeContract {

    interface View : IBaseView{

        fun onDataSuccess(bean: GamesBean)
    }

    interface Presenter : IPresenter<View>{

        fun getData(gid: String)

    }

}
