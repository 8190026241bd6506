/*
 * Loads the profile screen's data with two independent GET requests that can run in any order: the
 * user's info and the message count. The untyped data in each reply is turned back into JSON with
 * fastjson. Convert then parses it into the bean named by the TypeToken. The result reaches the
 * view only while mRootView is set. Failures go to onFail.
 */
package com.velnenor.magicfootball.ui.main.mine

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.home.MessageCountBean
import java.lang.reflect.Type

class MinePresenter(context: Context) :
    BaseKPresenter<MineContract.View>(context), MineContract.Presenter {

    override fun getData() {
        val params: MutableMap<String, Any> = java.util.HashMap()

        Net.getData(mContext, UrlUtils.myinfo, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    val gson = JSON.toJSONString(data)
                    val listType: Type = object : TypeToken<MineInfoBean?>() {}.getType()
                    onDataSuccess(Convert.fromJson(gson, listType))
                }
            }

            override fun onError(exception: Throwable?) {
                mRootView?.run {
                    // A null exception, or one with no message, gives the text "null" here,
                    // because toString on a null String? yields that.
                    onFail(exception?.message.toString())
                }
            }
        })
    }

    override fun getMessageCount() {
        val params: MutableMap<String, Any> = java.util.HashMap()

        // No parameters are sent, so the endpoint alone selects the data.
        Net.getData(mContext, UrlUtils.message_count, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    val gson = JSON.toJSONString(data)
                    val listType: Type = object : TypeToken<MessageCountBean?>() {}.getType()
                    onMessageCountSuccess(Convert.fromJson(gson, listType))
                }
            }

            override fun onError(exception: Throwable?) {
                mRootView?.run {
                    onFail("")
                }
            }
        })
    }
}
