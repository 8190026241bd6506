/*
 * Pairs a presenter that loads one page of bills for a pageid with a view that receives the parsed
 * list.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.bill

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface BillContract {

    interface Presenter : IPresenter<BillContract.View> {
        fun getData(pageid:Int)
    }

    interface View : IBaseView{
        fun onDataSuccess(list : List<BillBean>)
    }

}
