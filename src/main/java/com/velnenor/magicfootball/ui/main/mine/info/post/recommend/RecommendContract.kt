/*
 * Pairs a presenter that loads a user's posts by id, type and page cursor with a view that
 * receives the resulting PostBean list.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.recommend

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean

interface RecommendContract {
    interface Presenter : IPresenter<View> {
        fun getData(id:Int,type:Int,pageNo:Int)
    }
    interface View : IBaseView {
        fun onDataSuccess(list: List<PostBean>)
    }
}
