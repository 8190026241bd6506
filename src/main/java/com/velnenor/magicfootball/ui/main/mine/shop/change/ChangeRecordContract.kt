/*
 * Pairs the exchange-record view, which receives a loaded page through onDataSuccess, with a
 * presenter that requests a page by number.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.change

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface ChangeRecordContract {
    interface View : IBaseView{
        //数据获取成功
        fun onDataSuccess(list: List<RecordBean>)
    }
    interface Presenter : IPresenter<View> {
        fun getData(page:Int)


    }
}
