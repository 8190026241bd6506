/*
 * Pairs a presenter that fetches a page of odds data with a view that receives the parsed
 * RightContentBean list.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface RightTwoContract {
    interface View : IBaseView {
        //获取数据成功
        fun onDataSuccess(list: List<RightContentBean>)
    }

    interface Presenter : IPresenter<View> {
        //获取数据
        fun getData(page:Int)
    }
}
