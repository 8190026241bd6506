/*
 * Pairs the main screen with its presenter: each Presenter request has a View success callback
 * that receives the parsed result bean.
 */
package com.velnenor.magicfootball.ui.main

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean

interface MainContract {


    interface View : IBaseView {
        /**
         * 获取版本更新信息
         */
        fun onVersionDataSuccess(bean: UpdateEntity)

        fun onReleaseInfoSuccess(bean: ReleaseInfoBean)

        fun onSaveTimeSuccess(bean: TimeResultBean)

        fun onUserInfoSuccess(bean: MineInfoBean)

        fun onCofigSuccess(bean: CustomConfigBean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * These calls return nothing; results arrive later through the View callbacks above.
         */
        fun getVersionData()

        fun getReleaseInfo()

        //保存时间
        fun saveOnLineTime(time: Int)
        fun getUserInfo()
        fun getConfig()
    }
}
