/*
 * Loads a match's timeline events by posting the match id to UrlUtils.timeline, then hands the
 * parsed list or the failure to the attached view. Every callback goes through mRootView?.run, so
 * results are delivered only while a view is attached.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.match

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

import java.net.SocketTimeoutException
import java.net.UnknownHostException

class MatchPresenter(context: Context): BaseKPresenter<MatchContract.View>(context),
    MatchContract.Presenter {
    override fun getData(id: Int) {
        val map = HashMap<String, Any>()
        map["id"] = id

        Net.postJson(mContext, UrlUtils.timeline, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    // The data arrives untyped as Any?, so fastjson writes it back to a JSON
                    // string, which is then parsed into List<MatchBean> using the Gson TypeToken
                    // type.
                    var json = JSON.toJSONString(data)
                    var type = object : TypeToken<List<MatchBean>>() {}.type
                    onDataSuccess(Convert.fromJson<List<MatchBean>>(json,type))
                }
            }

            override fun onError(apiException: Throwable?) {

                // HTTP errors, timeouts, unknown hosts and storage errors go to onNetWorkFail;
                // anything else goes to onFail with its message. A null exception reaches onFail
                // as the text "null".
                if(apiException is HttpException||apiException is SocketTimeoutException||apiException is UnknownHostException||apiException is StorageException){
                    mRootView?.run {
                        onNetWorkFail(apiException)
                    }
                }else{
                    mRootView?.run {
                        onFail(apiException?.message.toString())
                    }
                }
            }

        })
    }
}
