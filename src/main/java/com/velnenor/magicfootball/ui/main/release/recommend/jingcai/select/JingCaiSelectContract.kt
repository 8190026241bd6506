/*
 * Defines the view callbacks and presenter calls for publishing, editing and uploading images from
 * the selection screen. The presenter reports results through the View methods, and failures go
 * through the onFail inherited from IBaseView.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.PlanBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean

import java.io.File

interface JingCaiSelectContract {

    interface View : IBaseView {

        fun onReleaseSuccess(topic: TopicSuccessBean)
        fun onEditSuccess(msg:String)
        fun onUpLoadSuccess(list:List<ImageUploadBean>)
    }

    interface Presenter : IPresenter<View> {

        /**
         * status, image and price are sent as given, alongside the whole plan bean, with no checks
         * in the presenter.
         */
        fun releaseData(type:Int,status:Int,title:String,content:String,image:String,price:String,planBean: PlanBean)
        fun saveEdit(id:Int,title: String,content:String)
        fun upLoadPic(filelist: List<File>)
    }
}
