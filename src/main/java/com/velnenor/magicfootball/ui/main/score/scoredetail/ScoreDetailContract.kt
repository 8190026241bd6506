/*
 * Declares the score-detail view callbacks and the presenter requests that drive them: a follow by
 * string id and a ScoreItemBean load by integer id.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean

interface ScoreDetailContract {
    interface View : IBaseView {
        fun onFollowSuccess(msg: String)
        fun onDataSuccess(bean: ScoreItemBean)
    }

    interface Presenter : IPresenter<View> {
        fun onFollow(id: String)
        fun getData(id: Int)
    }
}
