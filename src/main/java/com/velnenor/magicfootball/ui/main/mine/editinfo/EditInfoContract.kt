/*
 * Pairs an edit-profile view with its presenter: each of the four presenter requests answers
 * through its own success callback on the view.
 */
package com.velnenor.magicfootball.ui.main.mine.editinfo

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import java.io.File

//编辑个人信息
interface EditInfoContract {
    interface View : IBaseView {

        fun onUpLoadSuccess(list: List<ImageUploadBean>)

        //上传用户信息
        fun onUpLoadInfoSuccess(msg: String, status: Int)

        fun onInfoSuccess(bean: InfoStatusBean)

        /**
         * Failure callback used only by the exchange request in EditInfoPresenter; the other
         * requests report errors through onFail.
         */
        fun onPayFail(msg: String)

        fun onTouBiSuccess(msg: String)
    }

    interface Presenter : IPresenter<View> {

        //上传图片
        fun upLoadPic(filelist: List<File>)

        //上传用户信息
        fun upLoadInfo(userImg: String, nickname: String, sex: String, brief: String)

        //获取个人信息
        fun getInfo()

        fun touBi(num: Int)

    }

}
