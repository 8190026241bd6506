/*
 * Requests the message count from the network layer with no parameters, then hands the parsed
 * MessageCountBean to the attached view or reports failure to it.
 */
package com.velnenor.magicfootball.ui.main.home

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils


class HomePresenter(context: Context): BaseKPresenter<HomeContract.View>(context),HomeContract.Presenter{
    override fun getMessageCount() {
        val map = HashMap<String,Any>().apply {

        }
        Net.getData(mContext, UrlUtils.message_count, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // data is turned back into JSON with fastjson and parsed with a Gson type token;
                // the safe call drops the result if no view is attached.
                mRootView?.onMessageCountSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<MessageCountBean>() {}.type))
            }
            override fun onError(apiException: Throwable?) {
                // Errors reach the view as onFail with an empty message.
                mRootView?.onFail("")
            }
        })
    }



}
