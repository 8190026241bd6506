/*
 * Declares the view and presenter pair for the reply list: the presenter takes a reply id, and the
 * view receives the parsed ContentBean list.
 */
package com.velnenor.magicfootball.ui.main.mine.content.commend

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean

interface CommendContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<ContentBean>)
    }
    interface Presenter : IPresenter<View> {
        fun getData(page:Int)
    }
}
