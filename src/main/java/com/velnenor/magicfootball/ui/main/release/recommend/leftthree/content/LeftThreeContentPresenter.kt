/*
 * Presenter for the match list page; it adds nothing to the base presenter's behaviour.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree.content

import android.content.Context

import com.velnenor.magicfootball.base.BaseKPresenter

class LeftThreeContentPresenter(context: Context) :
    BaseKPresenter<LeftThreeContentContract.View>(context), LeftThreeContentContract.Presenter {


}
