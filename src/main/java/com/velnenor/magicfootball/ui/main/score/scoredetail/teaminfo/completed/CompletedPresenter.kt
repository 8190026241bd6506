/*
 * Answers getData at once with ten default CompletedBean objects and ignores page; nothing is
 * delivered if mRootView is null.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.completed

import android.content.Context
import com.velnenor.magicfootball.base.BaseKPresenter

class CompletedPresenter(context: Context) : BaseKPresenter<CompletedContract.View>(context),
    CompletedContract.Presenter {

    override fun getData(page: Int) {
        val list = ArrayList<CompletedBean>()
        for (i in 0..9) {
            list.add(CompletedBean())
        }
        mRootView?.onDataSuccess(list)
    }

}
