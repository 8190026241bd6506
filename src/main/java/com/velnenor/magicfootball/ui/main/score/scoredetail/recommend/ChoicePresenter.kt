/*
 * Posts gid and page as JSON to UrlUtils.prime and passes the reply to the attached view. On
 * success the response data is turned into a List<RecommendBean>. On error the exception is sorted
 * into a network failure or a plain failure. Calls to a view that is not attached do nothing,
 * because they go through mRootView?.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.recommend

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean

import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ChoicePresenter(context: Context) : BaseKPresenter<ChoiceContract.View>(context),
    ChoiceContract.Presenter {
    override fun getData(gid: Int, page:Int) {
        val requestMap = HashMap<String, Any>()
        requestMap["gid"] = gid
        requestMap["page"] = page
        Net.postJson(mContext, UrlUtils.prime, requestMap, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The data is written to a JSON string with fastjson and parsed back through
                // Convert. The TypeToken keeps the List<RecommendBean> element type for parsing.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<RecommendBean>>(){}.type) as List<RecommendBean>)
            }

            override fun onError(apiException: Throwable?) {
                // HTTP, timeout, unknown-host and storage errors count as network failures. Any
                // other exception goes to onFail, and a missing message becomes the text "null".
                if (apiException is HttpException || apiException is SocketTimeoutException ||
                    apiException is UnknownHostException || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        })
    }
}
