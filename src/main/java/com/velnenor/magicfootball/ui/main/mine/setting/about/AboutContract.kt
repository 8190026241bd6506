/*
 * Pairs the about screen's presenter, which fetches version data, with its view, which receives
 * the parsed UpdateEntity.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.about

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.UpdateEntity

interface AboutContract {

    interface Presenter :IPresenter<View> {
       fun getVersionData()
    }
    interface View :IBaseView{
        fun onVersionDataSuccess(bean: UpdateEntity)
    }
}
