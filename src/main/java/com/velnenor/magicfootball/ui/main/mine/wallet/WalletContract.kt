/*
 * Links the wallet screen and its presenter: the presenter starts a payment and the view receives
 * the resulting PayBean.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface WalletContract {
    interface View : IBaseView {
        fun onPaySuccess(bean: PayBean)
    }

    interface Presenter : IPresenter<View> {
        fun onPay(amount: Int, payType: Int)
    }
}
