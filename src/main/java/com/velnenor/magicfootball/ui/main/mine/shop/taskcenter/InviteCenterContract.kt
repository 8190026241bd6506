/*
 * Declares the contract between the invite center screen and its presenter. Each of the
 * presenter's four requests answers through a matching View callback, and failures go through
 * onFail from IBaseView.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean

interface InviteCenterContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: MyInviteBean)
        fun onListSuccess(bean: InviteBean)
        fun onWithDrawSuccess(msg:String)
        fun onShareInfoSuccess(bean: ShareInfoBean,type:String)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun getList(type:String,pageNo:Int)
        fun withDraw(inviteId:Int)

        fun shareTo(id:Int,type:String)
    }
}
