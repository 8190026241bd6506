/*
 * Declares the request/response contract between a presenter and a view. Each Presenter request
 * pairs with a View callback that receives its result, such as getData with onDataSuccess or like
 * with onLikeSuccess. getShareInfo hands its type string back through onShareInfoSuccess.
 * onShareSuccess has no matching success callback.
 */
package com.velnenor.magicfootball.ui.main.home.hot

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean

interface HotContract {
    /**
     * Requests a view can make. Results return asynchronously through the View methods, not as
     * return values.
     */
    interface Presenter : IPresenter<View> {
        fun getData(topicId:Int)
        fun onShareSuccess(topicId: Int)
        fun getShareInfo(id: Int, type: String)
        fun like(id: Int,type: Int,replyId:Int)
        fun unlike(id: Int,type: Int,replyId:Int)
        fun collect(id: Int)
        fun uncollect(id: Int)
        fun follow(id: Int)
        fun unfollow(id: Int)
        fun followOne(id: Int)
        fun followAll(ids: String)
        fun getReportList(type: String)
        fun onReport(id: Int, category: Int, reportTypeId: Int, reportType: String, reason: String)
        fun getRecommendPeople()
        fun freedomUser(id: Int)
    }

    /**
     * Success callbacks, one per typed or message result. Failures use onFail and onNetWorkFail,
     * which come from IBaseView.
     */
    interface View : IBaseView {
        fun onDataSuccess(list:List<RecommendBean>)
        fun onShareInfoSuccess(bean: ShareInfoBean, type: String)
        fun onLikeSuccess(msg:String)
        fun unLikeSuccess(msg:String)
        fun onCollectSuccess(msg:String)
        fun unCollectSuccess(msg:String)
        fun onFollowSuccess(bean: FollowResultBean)
        fun unFollowSuccess(msg:String)
        fun onReportListSuccess(list: List<CustomBean>)
        fun onReportSuccess(msg: String)
        fun onRecommendListSuccess(list: List<RecommendPeopleBean>)
        fun onFollowOneSuccess(bean: FollowResultBean)
        fun onFollowAllSuccess(msg: String)
        fun onFreeDomUserSuccess(msg: String)
    }
}
