/*
 * Loads the settings screen's message configuration and safety info from the server and hands each
 * parsed result to the attached view. Both requests send no parameters, and failures reach the
 * view through onFail.
 */
package com.velnenor.magicfootball.ui.main.mine.setting

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class SettingPresenter(context: Context) : BaseKPresenter<SettingContract.View>(context),
    SettingContract.Presenter {

    override fun getMessageSet() {
        val mParams = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.message_config, mParams, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The response payload is serialized back to JSON with fastjson and then parsed by
                // Convert into a MessageSetBean. The safe call drops the result if no view is
                // attached.
                mRootView?.onMessageSetSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<MessageSetBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                // If the exception is null, the message passed on is the text "null".
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun getSafeInfo() {
        val mParams = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.message_safe, mParams, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // Uses the same conversion as getMessageSet, producing a SafeInfoBean.
                mRootView?.onSafeInfoSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<SafeInfoBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
