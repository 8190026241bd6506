/*
 * Fetches a single count from the server for ScoreFragment's badge. It sends an empty GET request
 * to UrlUtils.count. It then re-serialises the response with fastjson and decodes it as an Int for
 * the view's onDataSuccess, or reports the error message to onFail.
 */
package com.velnenor.magicfootball.ui.main.score

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class ScorePresenter(context: Context) : BaseKPresenter<ScoreContract.View>(context), ScoreContract.Presenter {
    override fun getData() {
        val req = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.count, req, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                // The raw data is turned back into a JSON string and parsed as Int, so a JSON
                // number such as 5 arrives as 5.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<Int>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // A null exception or message becomes the text "null", because toString on a
                // nullable value returns that.
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }
}
