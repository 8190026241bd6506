/*
 * Fetches the question list with an empty JSON post and hands it to the attached view as typed
 * beans.
 */
package com.velnenor.magicfootball.ui.main.release.answer.question

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class AnswerQuestionPresenter(context: Context) : BaseKPresenter<AnswerQuestionContract.View>(context), AnswerQuestionContract.Presenter {

    override fun getData() {
        val param = HashMap<String, Any>()
        // onError is empty, so a failed request reaches no view callback and the screen keeps
        // whatever it already shows.
        Net.postJson(mContext, UrlUtils.question, param, object : Net.Callback() {
            override fun onError(apiException: Throwable?) {

            }

            override fun onSuccess(data: Any?, info: String?) {
                // The response data is serialised with fastjson and parsed back through Convert
                // with a Gson TypeToken for List<QuestionBean>. The null-safe call delivers
                // nothing when no view is attached.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<QuestionBean>>() {}.type))
            }
        })
    }
}
