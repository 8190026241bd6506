/*
 * Pairs the presenter's getData(id, userId) request with the view's onDataSuccess callback, which
 * delivers the parsed BadgeDetailBean.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface MedalsDetailContract {
    interface View : IBaseView{
        /**
        获取徽章数据
         */

        fun onDataSuccess(bean:BadgeDetailBean)

    }

    interface Presenter: IPresenter<View> {

        fun getData(id:Int,userId: Int)

    }
}
