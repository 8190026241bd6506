/*
 * Declares the view–presenter contract for the follow feed. Presenter lists the actions the screen
 * can request: paging a topic's feed, following, liking, collecting, sharing, reporting and
 * recommending users. View lists the callbacks that receive their outcomes. Presenter is typed by
 * this View through IPresenter, which binds the two halves together.
 */
package com.velnenor.magicfootball.ui.main.home.follow

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean

interface FollowContract {
    /**
     * Most callbacks carry either a message string or a result bean. recomUserfail is the only
     * failure callback, and it takes no arguments.
     */
    interface View : IBaseView {

        fun onDataSuccess(bean: FollowBean)

        fun onFollowSuccess(bean: FollowResultBean)

        fun onLikeSuccess(msg: String)

        fun onFollowAllSuccess(msg: String)

        fun onShareInfoSuccess(bean: ShareInfoBean, type: String)

        fun onFollowOneSuccess(bean: FollowResultBean)

        fun onCollectSuccess(msg: String)

        fun unFollowSuccess(msg: String)

        fun unLikeSuccess(msg: String)

        fun unCollectSuccess(msg: String)

        fun onFreeDomUserSuccess(msg: String)

        fun onReportListSuccess(list: MutableList<out CustomBean>)

        fun onReportSuccess(msg: String)

        fun onFollowAllRecommendSuccess(msg: String)

        fun onRecommendListSuccess(list: MutableList<out RecommendPeopleBean>)

        fun recomUserSuccess(bean: RecommendPeopleBean)

        fun recomUserfail()
    }

    /**
     * Every method returns Unit, so View's callbacks are this contract's only way to carry results
     * back to the screen.
     */
    interface Presenter : IPresenter<View> {
        fun getData(topicId: Int, page: Int)

        fun follow(id: Int)

        /**
         * unlike takes the same id, type and replyId triple as like, so callers can pass identical
         * arguments to undo a like.
         */
        fun like(id: Int, type: Int, replyId: Int)

        /**
         * The ids are passed as one String, not a list, and followAllRecommend takes them the same
         * way.
         */
        fun followAll(ids: String)

        fun onShareSuccess(topicId: Int)

        fun getShareInfo(id: Int, type: String)

        fun followOne(id: Int)

        fun collect(id: Int)

        fun unfollow(id: Int)

        fun unlike(id: Int, type: Int, replyId: Int)

        fun uncollect(id: Int)

        fun freedomUser(id: Int)

        fun getReportList(type: String)

        fun onReport(id: Int, category: Int, reportTypeId: Int, reportType: String, reason: String)

        fun followAllRecommend(ids: String)

        fun getRecommendPeople()

        /**
         * Both arguments are Strings, unlike the Int ids used by the other per-item actions.
         */
        fun recomUser(id: String, ids: String)
    }
}
