/*
 * Pairs the list view with its presenter: the presenter loads general list info and one user's
 * list info, and the view receives them, the general info possibly as null.
 */
package com.velnenor.magicfootball.ui.main.list

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface ListContract{
    interface View:IBaseView{
        fun onInfoSuccess(bean:ListInfoBean?)
        fun onMyInfoSuccess(bean:MyListInfoBean)
    }
    interface Presenter: IPresenter<View> {
        fun getInfo()
        fun getMyInfo(id:Int)
    }
}
