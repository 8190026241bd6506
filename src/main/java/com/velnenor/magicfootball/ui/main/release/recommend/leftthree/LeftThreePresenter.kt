/*
 * Requests UrlUtils.odds_list with the type appended and no parameters. On success the payload is
 * serialized back to JSON with fastjson and parsed by Convert into a List<LeftContentBean> for the
 * view. On failure the exception message goes to onFail. Both callbacks are skipped when mRootView
 * is null.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class LeftThreePresenter(context: Context) : BaseKPresenter<LeftThreeContract.View>(context), LeftThreeContract.Presenter {
    override fun getData(type:String) {
        val map =HashMap<String,Any>()
        Net.getData(mContext, UrlUtils.odds_list+type,map,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<LeftContentBean>>() {}.type))
            }
            override fun onError(apiException: Throwable?) {
                // A null exception or a null message reaches the view as the text "null".
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

}
