/*
 * Pairs the answer screen's view, which receives an AnswerGradeBean, with a presenter whose
 * getData fetches it.
 */
package com.velnenor.magicfootball.ui.main.release.answer

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface AnswerContract {
    interface View : IBaseView {
        fun onDataSuccess(bean: AnswerGradeBean)
    }
    interface Presenter : IPresenter<View> {
        fun getData()
    }
}
