/*
 * Issues the two blocked-list network requests and sends their results to the attached view held
 * in mRootView. getData posts the page number and converts the response into a BlackBean.
 * cancelPingBi appends the user id to the cancel URL and passes the server's info message on. Both
 * report errors through onFail, and any result that arrives while no view is attached is dropped.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.blacklist

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class  BlackListPresenter(context:Context): BaseKPresenter<BlackListContract.View>(context),BlackListContract.Presenter{
    override fun getData(page: Int) {
        val arg = HashMap<String,Any>()
        arg["pageNo"] = page
        // The response arrives untyped, so it is written back to JSON with fastjson and then
        // parsed into BlackBean through Convert.
        return Net.postJson(mContext, UrlUtils.users_blocks_list, arg,object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<BlackBean>() {}.type
                    val bean =  Convert.fromJson<BlackBean>(json,type)
                    it.onDataSuccess(bean)
                }
            }
            override fun onError(apiException: Throwable?) {
                // When the exception or its message is null, toString yields the text "null".
                mRootView?.onFail( apiException?.message.toString())
            }
        })
    }

    override fun cancelPingBi(userId: Int) {
        val arg = HashMap<String,Any>()
        // The user id travels in the URL path, so the argument map stays empty.
        return Net.getData(
            mContext,
            UrlUtils.users_blocks_cancel + userId, arg,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.onCancelPingBiSuccess(info!!)
                }

                override fun onError(apiException: Throwable?) {
                    mRootView?.onFail( apiException?.message.toString())
                }
            })
    }

}
