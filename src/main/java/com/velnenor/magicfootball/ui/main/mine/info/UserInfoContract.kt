/*
 * Declares the contract between the user info screen and its presenter: each Presenter request has
 * a matching View callback that gets the parsed result or a server message. The id and userId
 * arguments identify the user being shown, and getLeagueConfig takes none.
 */
package com.velnenor.magicfootball.ui.main.mine.info

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean

interface UserInfoContract {
    interface View : IBaseView {
        fun onInfoDataSuccess(bean: UserInfoBean)
        fun onGameRoiSuccess(list: List<UserRoiBean>)
        fun onRoiBestSuccess(bean: UserRoiBestBean)
        fun onTagListSuccess(bean: UserTagBean)
        fun onMedalsListSuccess(list: List<UserMedalBean>)

        /**
         * The freedom and follow actions answer with a plain message or a result bean rather than
         * a refreshed profile.
         */
        fun onFreeDomUserSuccess(msg: String)
        fun onFollowSuccess(bean: FollowResultBean)
        fun onShareInfoSuccess(bean: ShareInfoBean)

        /**
         * Message status has one read and two toggles; the open and close callbacks report only a
         * message string.
         */
        fun onMessageStatusSuccess(bean: MessageStatusBean)
        fun onCloseMessageSuccess(msg: String)
        fun onOpenMessageSuccess(msg: String)
        fun onLeagueConfigSuccess(dataList: List<LeagueConfigBean>)

    }

    interface Presenter : IPresenter<View> {
        fun getInfoData(id: Int)
        fun getGameRoi(type: Int, userId: Int)
        fun getRoiBest(userId: Int)
        fun getTag(id: Int)
        fun getMedals(id: Int)
        fun freedomUser(id: Int)

        fun follow(id: Int)
        fun getShareInfo(id: Int)

        fun getMessageStatus(userId: Int)
        fun closeMessageStatus(userId: Int)
        fun openMessageStatus(userId: Int)
        fun getLeagueConfig()
    }

}
