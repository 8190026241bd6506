/*
 * Implements the root score presenter's three server calls, each of which forwards its result to
 * the attached view if one is still present. getData loads a list of CompanyBean from
 * UrlUtils.company_config. getConfig reads a ScoreConfigBean from UrlUtils.my_config.
 * setConfigData posts six integer settings as JSON to that same my_config address. Each successful
 * response is re-serialised with fastjson and decoded into the target type, and every failure goes
 * to onFail with the exception message.
 */
package com.velnenor.magicfootball.ui.main.score

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class ScoreRootPresenter(context: Context) : BaseKPresenter<ScoreRootContract.View>(context), ScoreRootContract.Presenter {
    override fun getData() {
        val req = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.company_config, req, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                // The TypeToken keeps the List element type, so each entry is decoded as a
                // CompanyBean and not as a plain map.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<CompanyBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun getConfig() {
        val req = HashMap<String, Any>()
        // The same address serves both calls: a GET here reads the configuration, and the postJson
        // in setConfigData writes it.
        Net.getData(mContext, UrlUtils.my_config, req, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onGetConfigSuccess((Convert.fromJson(JSON.toJSONString(data), object : TypeToken<ScoreConfigBean>() {}.type)))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun setConfigData(liveTips: Int, liveGoal: Int, liveGoalVoice: Int, liveGoalRange: Int, liveOddsCompany: Int, liveFollowTop: Int) {
        // The map keys become the JSON field names of the request body, so they must match what
        // the server expects for each setting.
        val req = HashMap<String, Any>()
        req["liveTips"] = liveTips
        req["liveGoal"] = liveGoal
        req["liveGoalVoice"] = liveGoalVoice
        req["liveGoalRange"] = liveGoalRange
        req["liveOddsCompany"] = liveOddsCompany
        req["liveFollowTop"] = liveFollowTop
        Net.postJson(mContext, UrlUtils.my_config, req, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                // Passes the response's info text to the view; a null info throws at the !!
                // instead of reaching onSetConfigSuccess.
                mRootView?.onSetConfigSuccess(info!!)
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

}
