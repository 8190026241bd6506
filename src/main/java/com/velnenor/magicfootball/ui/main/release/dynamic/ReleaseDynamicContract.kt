/*
 * Splits publishing into a view that receives a created topic or an edit message and a presenter
 * that sends new or edited content.
 */
package com.velnenor.magicfootball.ui.main.release.dynamic

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean

/**
 * MVP发布
 */

interface ReleaseDynamicContract {

    interface View : IBaseView {
        fun onDataSuccess(topic: TopicSuccessBean)
        fun onEditSuccess(msg: String)

    }

    interface Presenter : IPresenter<View> {
        fun releaseData(type: Int, status: Int, content: String)
        fun saveEdit(id: Int, content: String)
    }
}
