/*
 * Declares the question-list contract: getData fetches the questions and the view receives them
 * through onDataSuccess.
 */
package com.velnenor.magicfootball.ui.main.release.answer.question

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface AnswerQuestionContract {
    interface View : IBaseView {
        fun onDataSuccess(list: List<QuestionBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
    }
}
