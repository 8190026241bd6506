/*
 * Defines the history screen's contract, in which the presenter loads pages and deletes one or all
 * entries and reports each result through the matching View callback.
 */
package com.velnenor.magicfootball.ui.main.mine.content.history

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface HistoryContract {

    interface View: IBaseView {
        fun onDataSuccess(list: List<FootPrintBean>)

        fun onDeleteSuccess(msg: String)

        fun onDeleteAllSuccess(msg: String)
    }

    interface Presenter : IPresenter<HistoryContract.View> {
        fun getData(page: Int)

        fun onDelete(id: String)

        fun onDeleteAll()
    }
}
