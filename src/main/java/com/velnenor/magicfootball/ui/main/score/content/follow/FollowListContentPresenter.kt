/*
 * Loads the followed matches and sends follow requests for a match id, and passes each result back
 * to the attached view. getFollowedData sends a GET with no parameters to the follow URL and turns
 * the payload into a TimeScoreBean. onFollow posts the id as JSON to that same URL and forwards
 * the server's info text. Both run through asynchronous Net callbacks, and each view call uses a
 * safe call, so a result that arrives while mRootView is null is dropped.
 */
package com.velnenor.magicfootball.ui.main.score.content.follow

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.score.content.TimeScoreBean

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 关注列表
 */
class FollowListContentPresenter(context: Context) : BaseKPresenter<FollowListContentContract.View>(context), FollowListContentContract.Presenter {
    override fun getFollowedData() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.follow, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The untyped payload is written back to a JSON string with fastjson and then
                // parsed by Convert with a Gson TypeToken, which yields a TimeScoreBean.
                mRootView?.onFollowedDataSuccess(Convert.fromJson<TimeScoreBean>(JSON.toJSONString(data), object : TypeToken<TimeScoreBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // Connection-level failures go to onNetWorkFail. Anything else reaches onFail as
                // text, and a null exception or a null message becomes the string "null".
                if (apiException is HttpException
                        || apiException is SocketTimeoutException
                        || apiException is UnknownHostException
                        || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }

    override fun onFollow(id: String) {
        val params = HashMap<String, String>()
        // The match id is the only field posted.
        params["id"] = id
        Net.postJson(mContext, UrlUtils.follow, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The info text must be non-null here, because !! throws otherwise.
                mRootView?.onFollowSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
