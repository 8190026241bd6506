/*
 * Defines both sides of the push settings screen: the view receives list pages and the results of
 * push and per-user subscription changes, and the presenter issues those requests.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.article

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean

interface ArticleSetContract {

    interface View : IBaseView {
        fun onDataSuccess(bean: FollowedBean)

        fun onSetMessageSuccess(msg: String)

        fun onOpenMessageSuccess(msg: String)

        fun onCloseMessageSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(page: Int)

        fun setMessagePush(type: String, content: Int)

        fun openMessageStatus(userId: Int)

        fun closeMessageStatus(userId: Int)
    }
}
