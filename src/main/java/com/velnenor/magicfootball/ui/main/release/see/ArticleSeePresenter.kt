/*
 * Fetches the details of one game and hands the parsed result to the attached view, as set out in
 * ArticleSeeContract.
 */
package com.velnenor.magicfootball.ui.main.release.see

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean

class ArticleSeePresenter(context: Context) : BaseKPresenter<ArticleSeeContract.View>(context),ArticleSeeContract.Presenter {

    override fun getData(gid: String) {
        val map = hashMapOf<String, Any>()
        // The game id is appended straight onto the odds detail path, so the map sends no extra
        // parameters.
        Net.getData(mContext, UrlUtils.odds_detail + gid , map,object : Net.Callback(){

            override fun onSuccess(data: Any?, info: String?) {
                // The response is written back to JSON with fastjson, then read into GamesBean by
                // Convert with a Gson TypeToken type; if mRootView is null the result is dropped.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<GamesBean>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
                // A null exception or message reaches the view as the text "null".
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

}
