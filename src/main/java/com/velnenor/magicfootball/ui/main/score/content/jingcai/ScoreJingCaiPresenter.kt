/*
 * Fetches the 竞彩 screen's data with three asynchronous requests: the list of times, the
 * competitions for a given time, and a follow request for a match id. Each successful result is
 * either converted to a bean or passed through as text, then handed to the matching View callback
 * through a safe call, so nothing happens if mRootView is null.
 */
package com.velnenor.magicfootball.ui.main.score.content.jingcai

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.score.content.TimeBean

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**竞彩Presenter
 */
class ScoreJingCaiPresenter(context: Context) : BaseKPresenter<ScoreJingCaiContract.View>(context), ScoreJingCaiContract.Presenter {

    override fun getTimeList() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.times, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // fastjson writes the payload back to a JSON string so that Convert can parse it
                // into a TimeBean with a Gson TypeToken.
                mRootView?.onTimeListSuccess(Convert.fromJson<TimeBean>(JSON.toJSONString(data), object : TypeToken<TimeBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // Only these connection failures reach onNetWorkFail. Other errors go to onFail as
                // their message, or as "null" when the exception or its message is null.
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

    override fun getCompetitionList(time: String) {
        val map = HashMap<String, String>()
        map["time"] = time
        // The time is posted as the JSON field "time". Every failure, network ones included, goes
        // to onFail.
        Net.postJson(mContext, UrlUtils.competition, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The payload takes the same fastjson-then-Gson path as the time list, this time
                // producing a CompetitionBean.
                mRootView?.onCompetitionSuccess(Convert.fromJson<CompetitionBean>(JSON.toJSONString(data), object : TypeToken<CompetitionBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun onFollow(id: String) {
        val params = HashMap<String, String>()
        params["id"] = id
        Net.postJson(mContext, UrlUtils.follow, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // Forwards the server's info text, which must be non-null because !! throws
                // otherwise.
                mRootView?.onFollowSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
