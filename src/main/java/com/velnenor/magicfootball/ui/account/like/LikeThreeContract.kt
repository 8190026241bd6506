/*
 * Pairs the success callbacks the presenter calls on the view with the two requests the activity
 * makes: loading the interests and saving a selection.
 */
package com.velnenor.magicfootball.ui.account.like

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

/**
 * 感兴趣的内容
 */
interface LikeThreeContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: LikeBean)
        fun onSetLikeSuccess(msg:String)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun setLikeData(exp:String,gain:List<String>,ids:List<String>)
    }
}
