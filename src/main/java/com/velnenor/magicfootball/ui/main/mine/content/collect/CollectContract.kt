/*
 * Links the favourites screen to a presenter that loads a page after a numeric cursor and removes
 * favourites listed as one comma-separated id string.
 */
package com.velnenor.magicfootball.ui.main.mine.content.collect

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean

interface CollectContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<ContentBean>)

        fun unCollectSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page:Int)

        fun uncollect( ids: String)
    }
}
