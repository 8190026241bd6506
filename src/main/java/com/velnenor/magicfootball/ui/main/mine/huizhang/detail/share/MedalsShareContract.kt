/*
 * Pairs the badge share screen with a presenter that fetches configuration and returns it through
 * onCofigSuccess.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail.share

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.CustomConfigBean

interface MedalsShareContract {

    interface View : IBaseView {
        fun onCofigSuccess(bean: CustomConfigBean)
    }

    interface Presenter : IPresenter<View> {
        fun getConfig()
    }
}
