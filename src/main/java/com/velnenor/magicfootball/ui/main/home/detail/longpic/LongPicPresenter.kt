/*
 * Requests the custom config with no parameters. On success it passes a CustomConfigBean to the
 * attached view; on failure it passes the error message.
 */
package com.velnenor.magicfootball.ui.main.home.detail.longpic

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.CustomConfigBean

class LongPicPresenter(context: Context) : BaseKPresenter<LongPicContract.View>(context),
    LongPicContract.Presenter {

    override fun getConfig() {
        val params = HashMap<String, Any>()
        Net.getData(
            mContext,
            UrlUtils.custom_config,
            params,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    // The untyped data is turned back into JSON with fastjson, then parsed by
                    // Convert into CustomConfigBean using the TypeToken type. The ?. call skips
                    // delivery when no view is attached.
                    mRootView?.onCofigSuccess(
                        Convert.fromJson(
                            JSON.toJSONString(data),
                            object : TypeToken<CustomConfigBean>() {}.type
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    // If the exception or its message is null, the view receives the text "null",
                    // because toString is called on the nullable value.
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        )
    }

}
