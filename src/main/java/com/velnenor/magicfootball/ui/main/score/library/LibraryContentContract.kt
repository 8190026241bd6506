/*
 * Pairs each presenter request with its view callback: getData(area) answers through
 * onDataSuccess, and getContent(country) answers through onContentSuccess.
 */
package com.velnenor.magicfootball.ui.main.score.library

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface LibraryContentContract {
    interface Presenter : IPresenter<View> {
        fun getData(area: Int)

        fun getContent(country: String)
    }

    interface View : IBaseView {
        fun onDataSuccess(list: List<LibraryContentBean>)

        fun onContentSuccess(list: List<LibraryCountryItemBean>)
    }
}
