/*
 * Declares the view and presenter roles for the match list page; neither adds methods to its base.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree.content

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface LeftThreeContentContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {}
}
