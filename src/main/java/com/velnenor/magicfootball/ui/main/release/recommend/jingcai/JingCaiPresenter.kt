/*
 * Loads a list of games and requests a money result for a set of picks, both through Net, and
 * hands typed results to the attached view. On success the response arrives as an untyped Any. It
 * is turned back into JSON text with fastjson and parsed by Convert.fromJson against a Gson
 * TypeToken, so the generic element type reaches the parser.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean
import com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select.MoneyBean

class JingCaiPresenter(context: Context) :
    BaseKPresenter<JingCaiContract.View>(context), JingCaiContract.Presenter {

    /**
     * Sends an empty parameter map to odds_jingcai. The view then gets onDataSuccess with a
     * List<GamesBean>, or onFail.
     */
    override fun getData(page: Int) {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.odds_jingcai, map, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onDataSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<GamesBean>>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                // If the throwable or its message is null, toString on that null gives the text
                // "null", so onFail always receives a string.
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun getMoney(ids: MutableList<String>, oddsList: MutableList<String>) {
        val map = HashMap<String, Any>()
        // The chosen ids and their odds travel as two separate lists in one JSON body, under the
        // keys "guesses" and "odds".
        map["guesses"] = ids
        map["odds"] = oddsList
        Net.postJson(mContext, UrlUtils.groupCnt, map, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onMoneySuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<MoneyBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
