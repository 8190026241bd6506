/*
 * Defines the settings screen contract: the presenter fetches message and safety settings, and the
 * view receives each parsed bean through its own success callback.
 */
package com.velnenor.magicfootball.ui.main.mine.setting

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface SettingContract {
    interface View : IBaseView {
        fun onMessageSetSuccess(bean: MessageSetBean)
        fun onSafeInfoSuccess(bean: SafeInfoBean)
    }

    interface Presenter : IPresenter<View> {
        fun getMessageSet()
        fun getSafeInfo()
    }
}
