/*
 * Loads a competition's stage list and its games through JSON POST requests, and sends follow
 * requests, passing each result to the attached view. Every request builds a string map, sends it
 * through Net.postJson to a UrlUtils endpoint, and gets a callback. On success the callback
 * converts the payload into a typed value for the view's success method. On error it forwards the
 * exception message to onFail. Nothing is kept between calls, and the view is reached through
 * mRootView with safe calls, so a result that arrives while mRootView is null is dropped.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.schedule

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class SchedulePresenter(context: Context) :
    BaseKPresenter<ScheduleContract.View>(context), ScheduleContract.Presenter {

    override fun getStage(id: String, season: String) {
        val map = hashMapOf<String, String>()
        map["id"] = id
        map["season"] = season

        Net.postJson(mContext, UrlUtils.competitions_stage, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The untyped payload is written back to JSON text with fastjson, and
                // Convert.fromJson then rebuilds it as a list of strings from the Gson type token.
                mRootView?.onStageSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<String>>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun getData(id: String, season: String, stage: String) {
        val map = hashMapOf<String, String>()
        map["id"] = id
        map["season"] = season
        // getData sends the same id and season keys as getStage, plus the stage.
        map["stage"] = stage

        Net.postJson(mContext, UrlUtils.competitions_games, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The games payload goes through the same fastjson-to-Convert round trip, this
                // time typed as a list of ScheduleBean.
                mRootView?.onDataSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<ScheduleBean>>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun onFollow(id: String) {
        val map = hashMapOf<String, String>()
        map["id"] = id

        Net.postJson(mContext, UrlUtils.follow, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFollowSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
