/*
 * Defines the two sides of the search screen: Presenter holds the requests, and View holds one
 * callback per result handed back, mostly a bean, a list or a message string. The click listeners
 * call collect, uncollect, follow, unfollow, follow1, like, onReport and getRecommendPeople
 * through activity.mPresenter, after writing the activity fields that identify the tapped row.
 */
package com.velnenor.magicfootball.ui.main.home.search

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean

interface SearchContract {

    interface View : IBaseView {
        //获取推荐数据
        fun onDataSuccess(list: List<RecommendBean>)

        //点赞成功
        fun onLikeSuccess(msg: String)

        //取消点赞成功
        fun unLikeSuccess(msg: String)

        //收藏成功
        fun onCollectSuccess(msg: String)

        //取消收藏
        fun unCollectSuccess(msg: String)

        //关注成功
        fun onFollowSuccess(bean: FollowResultBean)

        //取消关注成功
        fun unFollowSuccess(msg: String)

        fun onRecommendListSuccess(list: List<RecommendPeopleBean>)


        /**
         * Receives the whole search result as one SearchResultBean rather than as separate lists.
         */
        fun onSearchResultSuccess(bean: SearchResultBean)

        //获取分享信息
        fun onShareInfoSuccess(bean: ShareInfoBean, type: String)

        //获取举报列表
        fun onReportListSuccess(list: List<CustomBean>)

        //举报成功
        fun onReportSuccess(msg: String)


        fun onNearMatchSuccess(bean: NearBean)

        fun onFollowOneSuccess(bean: FollowResultBean)

        fun onFollowMatchSuccess(msg: String)

        fun onFreeDomUserSuccess(msg: String)

        fun onFollowAllSuccess(msg: String)

        /**
         * Kept apart from onFollowSuccess and onFollowOneSuccess, although all three receive a
         * FollowResultBean.
         */
        fun onFollowSuccess1(bean: FollowResultBean)

    }

    interface Presenter : IPresenter<View> {

        fun searchData(word: String)

        fun follow1(id: Int)

        fun followOne(id: Int)

        fun freedomUser(id: Int)

        /**
         * Takes all ids in one String, unlike the single-id follow methods that take Int.
         */
        fun followAll(ids: String)

        fun getData(page: Int)

        /**
         * The search listeners call this with type 1 and replyId 0 for a post.
         */
        fun like(id: Int, type: Int, replyId: Int)

        fun unlike(id: Int, type: Int, replyId: Int)

        //收藏
        fun collect(id: Int)

        //取消收藏
        fun uncollect(id: Int)

        //关注
        fun follow(id: Int)

        //取消关注
        fun unfollow(id: Int)

        fun getRecommendPeople()

        //获取分享的信息
        fun getShareInfo(id: Int, type: String)

        //获取举报信息
        fun getReportList(type: String)

        //提交举报信息
        fun onReport(id: Int, category: Int, reportTypeId: Int, reportType: String, reason: String)

        //获取近一点的比赛
        fun getNearMatch()

        /**
         * Takes its id as a String, while follow, follow1 and followOne take Int.
         */
        fun onFollow(id: String)

        //分享成功后的回调
        fun onShareSuccess(topicId: Int)

    }
}
