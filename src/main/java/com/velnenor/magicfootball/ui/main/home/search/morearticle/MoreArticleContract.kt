/*
 * Defines both sides of the article search screen: the Presenter starts searches, collect, follow,
 * report, the report reason fetch and freedomUser, and the View gets one callback per successful
 * request.
 */
package com.velnenor.magicfootball.ui.main.home.search.morearticle

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.search.SearchResultBean

interface MoreArticleContract {
    interface View : IBaseView {
        fun onSearchResultSuccess(bean: SearchResultBean)
        fun onReportSuccess(msg:String)
        /**
         * Unlike the other actions, follow yields a FollowResultBean whose status decides between
         * marking rows followed and offering freedomUser.
         */
        fun onFollowSuccess(bean: FollowResultBean)
        fun unFollowSuccess(msg:String)
        fun onCollectSuccess(msg:String)
        fun unCollectSuccess(msg:String)
        fun onReportListSuccess(list:List<CustomBean>)
        fun onFreeDomUserSuccess(msg:String)
    }

    interface Presenter : IPresenter<View> {
        fun searchData(word:String, page:Int)
        fun follow(id:Int)
        fun unfollow(id:Int)
        fun collect(id:Int)
        fun uncollect(id:Int)
        /**
         * The activity passes category 1 and an empty reason, with the chosen reason's id and text
         * as reportTypeId and reportType.
         */
        fun onReport(id:Int, category:Int, reportTypeId:Int, reportType:String, reason:String)
        fun getReportList(type:String)
        fun freedomUser(id:Int)
    }
}
