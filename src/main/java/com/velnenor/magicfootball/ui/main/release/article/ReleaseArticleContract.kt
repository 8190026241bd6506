/*
 * Defines how the article publishing screen and its presenter talk to each other. The presenter
 * runs three requests: publish a topic, upload images and save an edited topic. Each request
 * reports success through its own View callback.
 */
package com.velnenor.magicfootball.ui.main.release.article

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean

import java.io.File

interface ReleaseArticleContract {
    interface View : IBaseView {
        fun onDataSuccess(topic: TopicSuccessBean)
        fun onUpLoadSuccess(list: List<ImageUploadBean>)
        /**
         * Receives the server's message text, not a parsed object.
         */
        fun onEditSuccess(msg:String)
    }

    interface Presenter : IPresenter<View> {
        fun releaseData(type: Int, status: Int, title: String, content: String, image: String)
        fun upLoadPic(filelist: List<File>)
        fun saveEdit(id: Int, title: String, content: String)
    }
}
