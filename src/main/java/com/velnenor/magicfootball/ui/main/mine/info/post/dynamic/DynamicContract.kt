/*
 * Pairs the presenter and view interfaces for the dynamic post list: the presenter requests a
 * batch, and the view receives the resulting PostBean list.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.dynamic

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean

interface DynamicContract {

    interface Presenter : IPresenter<View> {
        fun getData(id:Int,type:Int,pageNo:Int)
    }

    interface View : IBaseView {
        fun onDataSuccess(list: List<PostBean>)
    }
}
