/*
 * Pairs the feedback view and presenter: the presenter takes a page number, and the view receives
 * the resulting FeedBackBean list.
 */
package com.velnenor.magicfootball.ui.main.mine.feedback

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface FeedBackContract {
    interface Presenter : IPresenter<View>{
        fun getData(page : Int)
    }
    interface View : IBaseView{
        fun onDataSuccess(list: List<FeedBackBean>)
    }
}
