/*
 * Declares how the match-selection screen and its presenter talk. The presenter takes requests for
 * match details, image upload and topic release, and answers through the three success callbacks.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree.select

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.PlanBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean

import java.io.File

interface LeftSelectContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: GamesBean)
        fun onUpLoadSuccess(msg: List<ImageUploadBean>)
        fun onReleaseSuccess(msg: TopicSuccessBean)
    }

    interface Presenter : IPresenter<View> {

        fun getData(gid: String)

        fun upLoadPic(filelist: List<File>)

        /**
         * Each argument is sent as a field of the release request, and success is reported through
         * onReleaseSuccess.
         */
        fun releaseData(
            type: Int, status: Int, title: String, content: String,
            image: String, price: String, planBean: PlanBean
        )

    }
}
