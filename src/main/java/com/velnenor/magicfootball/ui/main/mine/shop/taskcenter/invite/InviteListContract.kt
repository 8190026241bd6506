/*
 * Declares the invite list screen's contract. The View receives the invite summary, the
 * schedule-and-list bean and a withdrawal message, and the Presenter requests them through
 * getData, inviteList and withDraw.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.invite

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.MyInviteBean

interface InviteListContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: MyInviteBean)
        fun onWithDrawSuccess(msg:String)
        fun onInviteListSuccess(bean: InviteListBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData();
        fun withDraw(inviteId:Int)
        fun inviteList()

    }
}
