/*
 * Declares an empty view and presenter contract for the article edit screen.
 */
package com.velnenor.magicfootball.ui.main.release.see.edit

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface ArticleSeeEditContract {

    interface View : IBaseView{

    }

    interface Presenter : IPresenter<View>{

    }

}
