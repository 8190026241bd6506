package com.velnenor.magicfootball.ui.main.mine.editinfo.nickname

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

/**
 * Pairs the nickname screen with a presenter that checks a name and answers through onDataSuccess.
 */
interface EditNickNameContract {
    interface View : IBaseView {

        //检测名称成功
        fun onDataSuccess(bean: ReturnInfoBean)
    }

    interface Presenter : IPresenter<View> {

        fun checkNickName(name:String)
    }
}
