/*
 * Requests plan data from the server through Net and passes typed results to the attached view.
 * getData posts a page number and returns a PlanBean list. matchBetting posts the fields of a bet
 * and returns a PlanSuccessBean. Both decode the response the same way: fastjson writes the
 * untyped data back to a JSON string, and Convert rebuilds it using a Gson TypeToken type. Each
 * success callback runs only when mRootView is non-null, so a view detached before the response
 * arrives gets no result.
 */
package com.velnenor.magicfootball.ui.main.list.plan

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

class PlanPresenter(context: Context) : BaseKPresenter<PlanContract.View>(context),
    PlanContract.Presenter {
    override fun getData(page: Int) {
        val params = HashMap<String, Any>()
        params["pageNo"] = page
        Net.postJson(mContext, UrlUtils.list, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val stData: String = JSON.toJSONString(data)
                    // The anonymous TypeToken subclass keeps the List<PlanBean> element type,
                    // which a plain List class would lose to erasure at runtime.
                    val typeToken = object : TypeToken<List<PlanBean>>() {}.type
                    val planList: List<PlanBean> = Convert.fromJson(stData, typeToken)

                    it.onDataSuccess(planList)
                }
            }

            override fun onError(e: Throwable?) {
                // network-level failures are reported separately from server/business errors
                when (e) {
                    is HttpException, is SocketTimeoutException, is UnknownHostException, is StorageException -> {
                        mRootView?.onNetWorkFail(e)
                    }
                    else -> {
                        // For a null throwable, e?.message is null and toString() turns it into
                        // the literal text "null".
                        mRootView?.onFail(e?.message.toString())
                    }
                }
            }

        })
    }

    /**
     * All seven arguments are sent as strings under the keys below, and the server reply is
     * decoded into a single PlanSuccessBean.
     */
    override fun matchBetting(gId: String, matchId: String, bettingCoin: String, type: String, guess: String, handicap: String, odds: String) {
        val params = HashMap<String, Any>()
        params["gid"] = gId
        params["matchId"] = matchId
        params["bettingCoin"] = bettingCoin
        params["type"] = type
        params["guess"] = guess
        params["handicap"] = handicap
        params["odds"] = odds
        Net.postJson(mContext, UrlUtils.betting, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val stData: String = JSON.toJSONString(data)
                    val typeToken = object : TypeToken<PlanSuccessBean>() {}.type
                    val planList: PlanSuccessBean = Convert.fromJson(stData, typeToken)
                    it.onMatchBettingSuccess(planList)
                }
            }

            override fun onError(e: Throwable?) {

            }

        })
    }

}
