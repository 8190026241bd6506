/*
 * Pairs a view that receives pages of PostBean groups with a presenter that is asked for a page by
 * cursor.
 */
package com.velnenor.magicfootball.ui.main.mine.content.post

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface PostContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<PostBean>)
    }
    interface Presenter : IPresenter<View> {
        fun getData(page:Int)
    }
}
