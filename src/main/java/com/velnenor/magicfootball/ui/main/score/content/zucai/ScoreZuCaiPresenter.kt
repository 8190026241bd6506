/*
 * Carries out ScoreZuCaiContract.Presenter with three requests whose replies go to mRootView only
 * while a view is attached. getTimeList fetches a TimeBean with Net.getData. getCompetitionList
 * posts a time and returns a Footlottery. onFollow posts a match id and returns the server's info
 * text. Only getTimeList tells network failures apart from other errors. The other two send every
 * error to onFail.
 */
package com.velnenor.magicfootball.ui.main.score.content.zucai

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
import java.util.HashMap

class ScoreZuCaiPresenter(context: Context) : BaseKPresenter<ScoreZuCaiContract.View>(context), ScoreZuCaiContract.Presenter {

    /**
     * This is the only request here sent with Net.getData, and it carries no parameters.
     */
    override fun getTimeList() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.lotteries_times, map, object : Net.Callback() {
            override fun onError(apiException: Throwable?) {
                // HTTP, timeout, unknown-host and storage errors go to onNetWorkFail. Anything
                // else goes to onFail, where a null throwable or message becomes the text "null".
                if (apiException is HttpException
                        || apiException is SocketTimeoutException
                        || apiException is UnknownHostException
                        || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    // The data is re-serialised with fastjson and then parsed with a TypeToken
                    // into TimeBean, which keeps the generic element types.
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<TimeBean>() {}.type
                    val bean = Convert.fromJson<TimeBean>(json,type)
                    it.onTimeListSuccess(bean)
                }
            }
        })
    }

    override fun getCompetitionList(time: String) {
        val map = HashMap<String, Any>()
        map["time"] = time
        // The competition request posts a JSON body holding only the time.
        Net.postJson(mContext, UrlUtils.lotteries, map, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    // Footlottery is parsed in the same re-serialise-then-parse way as TimeBean.
                    // Its matches are the items that ScoreZuCaiAdapter binds.
                    val json = JSON.toJSONString(data)
                    val type = object : TypeToken<Footlottery>() {}.type
                    val bean = Convert.fromJson<Footlottery>(json,type)
                    it.onCompetitionSuccess(bean)
                }
            }

            override fun onError(apiException: Throwable?) {
                // Every failure here, including network errors, reaches the view through onFail
                // with the message text.
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun onFollow(id: String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        // Sends the same follow request as NowTimePresenter and handles its errors the same way.
        Net.postJson(mContext, UrlUtils.follow, map, object : Net.Callback() {
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    // The view gets the info string from the reply, not the data.
                    it.onFollowSuccess(info!!)
                }
            }
        })
    }
}
