/*
 * Sends the interest screen's two requests through Net and passes successful results to the
 * attached view via mRootView. When mRootView is null, results are discarded. Errors are dropped
 * in both requests.
 */
package com.velnenor.magicfootball.ui.account.like

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

/**
 * 感兴趣的内容
 */
class LikeThreePresenter(context: Context) : BaseKPresenter<LikeThreeContract.View>(context), LikeThreeContract.Presenter {
    override fun getData() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.config, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // Turns the untyped response into a LikeBean by writing it out as a JSON string
                // with fastjson and parsing that string back through Convert with the type token.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<LikeBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Posts a JSON body with the keys exp, gain and interest. The activity passes its level as exp
     * and the checked codes as ids.
     */
    override fun setLikeData(exp: String, gain: List<String>, ids: List<String>) {
        val map = HashMap<String, Any>()
        map["exp"] = exp
        map["gain"] = gain
        map["interest"] = ids
        Net.postJson(mContext, UrlUtils.preference, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // Throws when the server returns no info text, because the view expects a message
                // to show as a toast.
                mRootView?.onSetLikeSuccess(info ?: throw NullPointerException())
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
