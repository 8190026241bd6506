/*
 * Declares the per-question answer contract: answerQuestion submits one answer for a question id,
 * and onAnswerSuccess receives the parsed AnswerBean.
 */
package com.velnenor.magicfootball.ui.main.release.answer.question

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter

interface QuestionFragmentContract {
    interface View : IBaseView {
        fun onAnswerSuccess(bean: AnswerBean)
    }

    interface Presenter : IPresenter<View> {
        fun answerQuestion(id: Int, answer: String)
    }
}
