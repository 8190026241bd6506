/*
 * Submits one answer for a question and passes the server's response to the attached view as an
 * AnswerBean, or the error text to onFail.
 */
package com.velnenor.magicfootball.ui.main.release.answer.question

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class QuestionFragmentPresenter(context: Context) : BaseKPresenter<QuestionFragmentContract.View>(context), QuestionFragmentContract.Presenter {
    override fun answerQuestion(id: Int, answer: String) {
        val param = HashMap<String, Any>()
        // The request body holds exactly these two keys.
        param["id"] = id
        param["answer"] = answer
        // Posts id and answer as JSON; a failed request reaches the view's onFail.
        Net.postJson(mContext, UrlUtils.question_answer, param, object : Net.Callback() {
            override fun onError(apiException: Throwable?) {
                // When the exception or its message is null, toString on the null value passes the
                // text "null" to onFail.
                mRootView?.onFail(apiException?.message.toString())
            }

            override fun onSuccess(data: Any?, info: String?) {
                // The data is turned into a JSON string with fastjson, then Convert builds the
                // AnswerBean from a Gson TypeToken. Nothing is delivered when the view is
                // detached.
                mRootView?.onAnswerSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<AnswerBean>() {}.type))
            }
        })
    }
}
