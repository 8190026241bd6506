/*
 * Fetches standings by posting the league id and season to the competitions_tables endpoint. The
 * untyped callback data is turned back into JSON with fastjson, then parsed as a list of
 * IntegrayBean through Convert with a Gson TypeToken. Success goes to onDataSuccess and errors go
 * to onFail.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.integral

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class IntegrayPresenter(context: Context) : BaseKPresenter<IntegrayContract.View>(context),
    IntegrayContract.Presenter {
    override fun getData(id: String, season: String) {
        val map = HashMap<String, String>()
        map["id"] = "${id}"
        map["season"] = "${season}"
        Net.postJson(mContext, UrlUtils.competitions_tables, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The safe call drops the result if no view is attached.
                mRootView?.onDataSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data), object : TypeToken<List<IntegrayBean>>() {}.type
            )
                )
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
