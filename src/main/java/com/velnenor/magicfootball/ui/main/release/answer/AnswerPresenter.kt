/*
 * Requests the last grade with an empty parameter map and passes the response to the attached view
 * as an AnswerGradeBean.
 */
package com.velnenor.magicfootball.ui.main.release.answer

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class AnswerPresenter (context: Context) : BaseKPresenter<AnswerContract.View>(context), AnswerContract.Presenter {
    override fun getData() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.lastGrade, map, object : Net.Callback() {
            override fun onSuccess(data: Any?,info: String?) {
                // The untyped data is turned back into a JSON string with fastjson, then parsed
                // into the bean; the safe call skips delivery when no view is attached.
                mRootView?.onDataSuccess(Convert.fromJson<AnswerGradeBean>(
                    JSON.toJSONString(data),object : TypeToken<AnswerGradeBean>() {   }.type))
            }
            // Errors are dropped, so the view keeps its previous state.
            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
