/*
 * Declares the MVP pair for the article detail screen. View receives the results of the page's
 * requests, and Presenter, typed to that View through IPresenter, exposes requests for article
 * data, comments, likes, follows, collecting, reporting, sharing, paying and recommendations. Most
 * requests are keyed by integer article, user or comment ids, and a few take ids as one String.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.home.search.NearBean
import com.velnenor.magicfootball.ui.main.mine.wallet.PayBean

/**
 *  desc   : 详情
 */
interface ArticleDetailContract {

    /**
     * Callbacks the screen implements; most deliver a parsed bean or a plain String message for
     * one completed request.
     */
    interface View : IBaseView {
        fun onDataSuccess(data: DetailBean)
        fun onCommentSuccess(data: List<CommentItemBean>)

        /**
         * Overloaded by the two-argument form below, which also carries whether the user was
         * logged in.
         */
        fun onLikeSuccess(from: String)
        fun unLikeSuccess(from: String)

        fun onCommendSuccess(data: CommentSuccessItemBean)
        fun onTouBiSuccess(data: String)
        fun onFollowSuccess(data: String)
        fun unFollowSuccess(data: String)
        /**
         * Unlike onFollowSuccess, this delivers a FollowResultBean rather than a String.
         */
        fun onFollowSuccess1(result: FollowResultBean)
        fun onPingBiSuccess(data: String)
        fun onCollectSuccess(data: String)
        fun unCollectSuccess(data: String)
        fun onReportListSuccess(data: List<CustomBean>)
        fun onDeleteSuccess(from: String)
        fun onReportSuccess(data: String)
        fun onShareInfoSuccess(data: ShareInfoBean, type: String)
        fun onHotDataSuccess(data: List<RecommendBean>)
        fun onLikeSuccess(from: String, hasLogin: Boolean)
        fun onReplyReportListSuccess(data: List<CustomBean>)
        fun onSlotSuccess(data: SlotBean)
        fun onRecommendListSuccess(data: List<RecommendInfoBean>)

        fun onPayViewSuccess(data: PayViewBean)
        fun onPaySuccess(data: PayBean)
        fun onPayFail(data: String)
        fun onCancelPingBiSuccess(from: String)

        fun onFollowOneSuccess(data: FollowResultBean)
        fun onFollowAllSuccess(data: String)
        fun onRecommendPeopleListSuccess(data: List<RecommendPeopleBean>)

        fun onFollowMatchSuccess(data: String)
        fun onNearMatchSuccess(data: NearBean)

        fun onFreeDomUserSuccess(data: String)
    }

    /**
     * Requests the screen issues; the presenter is typed to this contract's View.
     */
    interface Presenter : IPresenter<View> {
        fun getData(articleId: Int)
        /**
         * Paged: pageNum and pageSize select one slice of the article's comments.
         */
        fun comentList(articleId: Int, pageNum: Int, pageSize: Int)

        fun touBi(articleId: Int)
        fun like(articleId: Int, resType: Int, mtAuthorId: Int)
        fun unlike(articleId: Int, resType: Int, mtAuthorId: Int)

        fun onCommend(articleId: Int, resType: Int, mtAuthorId: Int, articleCommentId: Int, content: String)
        fun follow(userId: Int)

        fun collect(id: Int)
        fun uncollect(userId: Int)
        fun onMills(articleId: Int, amount: Int)
        fun getReportList(type: String)
        fun onDelete(articleId: Int, articleCommentId: Int)
        fun unfollow(userId: Int)
        /**
         * Takes three integer ids plus a content type string and a free-text remark.
         */
        fun onReport(
            articleId: Int,
            reportContentId: Int,
            articleCommentId: Int,
            reportContentType: String,
            reportRemark: String
        )

        fun getShareInfo(articleId: Int, shareType: String)
        fun getHotData(articleId: Int)
        /**
         * Overload of like that also passes hasLogin, matching the two-argument onLikeSuccess.
         */
        fun like(articleId: Int, resType: Int, mtAuthorId: Int, hasLogin: Boolean)
        fun getReplyReportList(type: String)
        fun slot(id: Int)
        fun getReommendList(articleId: Int)
        fun follow1(userId: Int)
        fun onPingBi(userId: Int)
        fun getRecommendPeople()
        /**
         * ids here and in followAll is a single String rather than a list of Int.
         */
        fun onFollow(ids: String)
        fun followOne(authorId: Int)
        fun followAll(ids: String)
        fun getNearMatch()
        fun onShareSuccess(shareTypeId: Int)
        /**
         * source is a String here but an Int in onPay; couponIds is a list in both.
         */
        fun onPayView(articleId: Int, source: String, couponIds: List<Int>, taskId: Int)
        fun onPay(articleId: Int, source: Int, couponIds: List<Int>, autoRewardSwitch: Boolean)
        fun cancelPingBi(userId: Int)

        fun freedomUser(id: Int)
    }
}
