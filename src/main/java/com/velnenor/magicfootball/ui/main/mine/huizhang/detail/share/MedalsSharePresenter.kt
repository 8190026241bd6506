/*
 * Fetches the app's custom configuration for the badge share screen. getConfig sends an empty
 * parameter map to the custom_config address. On success the untyped result is written back to
 * JSON with fastjson and parsed with Gson type information into a CustomConfigBean for the view.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail.share

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.CustomConfigBean

class MedalsSharePresenter(context: Context) : BaseKPresenter<MedalsShareContract.View>(context),
    MedalsShareContract.Presenter {

    override fun getConfig() {
        val params = HashMap<String, Any>()

        Net.getData(mContext, UrlUtils.custom_config, params, object : Net.Callback() {
            override fun onSuccess(obj: Any?, info: String?) {
                mRootView?.onCofigSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(obj),
                        object : TypeToken<CustomConfigBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                // A null exception or message becomes the text "null".
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
