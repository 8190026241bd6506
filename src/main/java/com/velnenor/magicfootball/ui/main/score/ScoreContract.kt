/*
 * Declares the score screen contract: getData asks the presenter to load, and the view receives
 * one integer.
 */
package com.velnenor.magicfootball.ui.main.score

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface ScoreContract {

    interface View : IBaseView{

        fun onDataSuccess(num: Int)

    }

    interface Presenter : IPresenter<View>{

        fun getData()

    }

}
