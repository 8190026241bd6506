/*
 * Loads badge data for BadgeActivity. getData posts type and userId to UrlUtils.medals through
 * Net. The reply goes back to the attached view as a BadgeBean on success, or to onNetWorkFail on
 * error.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

/**
 * 徽章馆
 */
class BadgePresenter(context: Context): BaseKPresenter<BadgeContract.View>(context), BadgeContract.Presenter {

    override fun getData(type: Int, userId: Int) {
        val params = hashMapOf<String, Any>()
        params["type"] = type
        params["userId"] = userId
        Net.postJson(
            mContext,
            UrlUtils.medals,
            params,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    // The untyped data is written back to a JSON string with fastjson and parsed
                    // into a BadgeBean by Convert. The ?. call drops the result when no view is
                    // attached.
                    mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<BadgeBean>() {}.type))
                }

                override fun onError(apiException: Throwable?) {
                    mRootView?.onNetWorkFail(apiException)
                }

            })
    }


}
