/*
 * Pairs a view with a presenter: the presenter runs paged user searches and follow or unfollow
 * requests by id, and hands each successful result back through the matching view callback.
 */
package com.velnenor.magicfootball.ui.main.home.search.moreuser

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.home.search.SearchResultBean

interface MoreUserContract {
    interface View:IBaseView{
        fun onSearchResultSuccess(bean: SearchResultBean)
        fun onFollowSuccess(msg:String)
        fun unFollowSuccess(msg:String)
    }
    interface Presenter: IPresenter<View> {
        fun searchData(word: String, page: Int)
        fun follow(id:Int)
        fun unfollow(id:Int)
    }
}
