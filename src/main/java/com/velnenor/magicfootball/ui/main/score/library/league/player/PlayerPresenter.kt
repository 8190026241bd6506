/*
 * Posts the id, season and type to competitions_rank, turns the untyped success payload into a
 * List<PlayerBean> and hands it to the view. Errors go to the view's onFail with the exception
 * message.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.player

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import java.lang.reflect.Type

class PlayerPresenter(context: Context) : BaseKPresenter<PlayerContract.View>(context), PlayerContract.Presenter {
    override fun getData(id: String, season: String, type: String)
    {
        val params: MutableMap<String, String> = HashMap()
        params["id"] = id
        params["season"] = season
        params["type"] =type
        Net.postJson(mContext, UrlUtils.competitions_rank, params, object : Net.Callback() {




            override fun onSuccess(data: Any?, info: String?) {
                // apply on a nullable view skips the callback when no view is attached.
                mRootView?.apply {
                    // The payload arrives as Any?, so it is written back to a JSON string to be
                    // parsed into typed objects.
                    var res = JSON.toJSONString(data)
                    // An anonymous TypeToken subclass keeps the generic List<PlayerBean> type that
                    // erasure would otherwise drop.
                    val t: Type = object : TypeToken<List<PlayerBean>>() {}.type
                  var list = Convert.fromJson<List<PlayerBean>>(res, t)
                    onDataSuccess(list)

                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.apply {
                    // A null exception gives the text "null".
                    onFail(apiException?.message.toString())
                }
            }
        })
    }

}
