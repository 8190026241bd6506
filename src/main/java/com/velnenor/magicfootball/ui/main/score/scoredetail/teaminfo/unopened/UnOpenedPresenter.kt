/*
 * Presenter for the not-started games page, built on BaseKPresenter with the fragment's context
 * and attached in initView.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.unopened

import android.content.Context
import com.velnenor.magicfootball.base.BaseKPresenter

/**
 *
 * @desc    比赛页面presenter
 */
class UnOpenedPresenter constructor(context: Context) : BaseKPresenter<UnOpenedContract.View>(context), UnOpenedContract.Presenter {

    override fun getData(page: Int) {
    }
}
