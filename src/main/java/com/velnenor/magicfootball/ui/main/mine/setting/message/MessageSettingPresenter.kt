/*
 * Sends message-notification settings to the server. One call posts a push setting as a type and
 * content pair; the other posts a message time range as start and end strings. Each builds a fresh
 * map, posts it as JSON through Net, and reports back to the attached view.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.message

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.setting.MessageSetBean

class MessageSettingPresenter(context: Context) : BaseKPresenter<MessageSettingContract.View>(context), MessageSettingContract.Presenter {
    override fun setMessagePush(type: String, content: Int) {
        val map = HashMap<String, Any>()
        map["type"] = type
        map["content"] = content

        Net.postJson(
                mContext,UrlUtils.message_config, map,
                object : Net.Callback() {
                    override fun onError(apiException: Throwable?) {
                        // If the Throwable or its message is null, Kotlin's nullable toString
                        // gives the text "null", so onFail always gets a non-null string; when no
                        // view is attached, the ?. drops the result.
                        mRootView?.onFail(apiException?.message.toString())
                    }

                    override fun onSuccess(data: Any?, info: String?) {
                        // The untyped data is turned back into JSON with fastjson and parsed into
                        // MessageSetBean; the anonymous TypeToken subclass holds the target type
                        // for Convert.
                        mRootView?.onSetMessageSuccess(Convert.fromJson(JSON.toJSONString(data), object  : TypeToken<MessageSetBean>() {}.type))
                    }
                })
    }

    override fun setMessageTime(messageStartTime: String, messageEndTime: String) {
        val map = HashMap<String, Any>()
        map["messageStartTime"] = messageStartTime
        map["messageEndTime"] = messageEndTime

        Net.postJson(
                mContext,UrlUtils.message_messageTime, map,
                object : Net.Callback() {
                    override fun onError(apiException: Throwable?) {
                        mRootView?.onFail(apiException?.message.toString())
                    }

                    override fun onSuccess(data: Any?, info: String?) {
                    }
                })
    }

}
