/*
 * The view side receives task list, claim and release-info results, and the presenter side issues
 * the matching requests, with getData taking the tab index.
 */
package com.velnenor.magicfootball.ui.main.mine.task

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.ReleaseInfoBean

interface TaskContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: TaskInfoBean)
        fun onReciveSuccess(msg:String)
        fun onReleaseInfoSuccess(bean: ReleaseInfoBean)
    }

    interface Presenter : IPresenter<View> {
        fun getData(type: Int)
        fun getRecive(id: Int)
        fun getReleaseInfo()
    }
}
