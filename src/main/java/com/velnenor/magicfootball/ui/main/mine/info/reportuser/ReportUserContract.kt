/*
 * Declares the calls the report screen can make on its presenter (upload files, report a user,
 * send feedback) and the success callbacks its view receives. In the activity, onUpLoadSuccess is
 * where the report or feedback call is made.
 */
package com.velnenor.magicfootball.ui.main.mine.info.reportuser

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import java.io.File

interface ReportUserContract {
    interface View:IBaseView{
        fun onFeedBackSuccess(msg:String)

        fun onReportSuccess(msg:String)

        fun onUpLoadSuccess(datas:List<ImageUploadBean>)
    }

    interface Presenter:IPresenter<View>{
        /**
         * The activity passes images as comma-joined upload URLs, or as an empty string when none
         * were picked.
         */
        fun onReport(userid:Int,category:Int,reason:String,images:String)

        fun onFeedBack(contents:String,images:String)

        fun upLoadPic(filelist:List<File?>)
    }
}
