/*
 * Defines the two sides of the recommend screen: a Presenter that issues the requests and a View
 * that receives one success callback for each. Most Presenter methods are answered by a matching
 * View method, such as getData by onDataSuccess or getReportList by onReportListSuccess. Failures
 * arrive through onFail and onNetWorkFail, which the View gets from IBaseView.
 */
package com.velnenor.magicfootball.ui.main.home.recommend

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean

interface RecommendContract {

    interface View : IBaseView {
        fun onDataSuccess(list: List<RecommendBean>)
        fun onLikeSuccess(msg: String)
        fun unLikeSuccess(msg: String)
        fun onCommendSuccess(msg: String)
        fun onCollectSuccess(msg: String)
        fun unCollectSuccess(msg: String)
        fun onFollowSuccess(bean: FollowResultBean)
        fun unFollowSuccess(msg: String)
        fun onReportListSuccess(list: List<CustomBean>)
        fun onReportSuccess(msg: String)
        fun onRecommendListSuccess(list: List<RecommendPeopleBean>)
        /**
         * onFollowSuccess and onFollowOneSuccess carry the same FollowResultBean from the same
         * request; only the Presenter method that was called, follow or followOne, decides which
         * one runs.
         */
        fun onFollowOneSuccess(bean: FollowResultBean)
        fun onFollowAllSuccess(msg: String)
        /**
         * type does not come from the server; RecommendPresenter passes back the value that was
         * given to getShareInfo.
         */
        fun onShareInfoSuccess(bean: ShareInfoBean, type: String)
        fun onFreeDomUserSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int, type: Int)
        fun like(id: Int, type: Int, replyId: Int) //1主贴2回帖
        fun unlike(id: Int, type: Int, replyId: Int)
        fun onCommend(
            id: Int,
            status: Int,
            replyId: Int,
            parentId: Int,
            content: String
        )
        fun collect(id: Int)
        fun uncollect(id: Int)
        fun follow(id: Int)
        fun unfollow(id: Int)
        fun getReportList(type: String)
        fun onReport(
            id: Int,
            category: Int,
            reportTypeId: Int,
            reportType: String,
            reason: String
        )

        fun getRecommendPeople()
        fun followOne(id: Int)
        fun followAll(ids: String)
        fun getShareInfo(id: Int, type: String)
        fun onShareSuccess(topicId: Int)
        fun freedomUser(id: Int)
    }
}
