/*
 * Declares the presenter and view for the publish screen. The presenter uploads images, asks for
 * the cost of a bet combination and publishes the post. The view gets one success callback for
 * each request: a list of ImageUploadBean for uploads, a MoneyBean for the combination cost and a
 * TopicSuccessBean for publishing.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.PlanBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean
import java.io.File

interface RightSelectContract {
    interface View : IBaseView {
        //发布成功
        fun onReleaseSuccess(topic: TopicSuccessBean)

        //上传图片成功
        fun onUpLoadSuccess(list: List<ImageUploadBean>)

        //组合费用
        fun onMoneySuccess(bean: MoneyBean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 发布
         */
        fun releaseData(
            type: Int,
            status: Int,
            title: String,
            content: String,
            image: String,
            price: String,
            planBean: PlanBean
        )

        //上传图片
        fun upLoadPic(filelist: List<File>)

        //投注组合费用
        fun getMoney(ids: List<String>, oddsList: List<String>)
    }
}
