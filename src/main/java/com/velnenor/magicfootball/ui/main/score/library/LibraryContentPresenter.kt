/*
 * Turns the view's two requests into Net.postJson calls and hands parsed lists back to the
 * attached view. Each success payload is written back to a JSON string with fastjson and then
 * parsed by Convert into the list type given by a Gson TypeToken. Results go through mRootView?,
 * so they are dropped when no view is attached.
 */
package com.velnenor.magicfootball.ui.main.score.library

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

class LibraryContentPresenter(context: Context) : BaseKPresenter<LibraryContentContract.View>(context),
        LibraryContentContract.Presenter {

    override fun getData(area: Int) {
        val params = HashMap<String, Any>()
        params["area"] = area

        Net.postJson(mContext, UrlUtils.countries, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<LibraryContentBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // Connection-level exceptions go to onNetWorkFail, which shows no_network;
                // anything else goes to onFail, and a null exception yields the text "null".
                when (apiException) {
                    is HttpException, is SocketTimeoutException,
                    is UnknownHostException, is StorageException ->
                        mRootView?.onNetWorkFail(apiException)
                    else -> mRootView?.onFail(apiException?.message.toString())
                }            }
        })
    }

    override fun getContent(country: String) {
        val map: HashMap<String, Any> = HashMap()
        map.put("country", country)

        Net.postJson(mContext, UrlUtils.competitions, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onContentSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<LibraryCountryItemBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // Every error here, network ones included, goes to onFail, so no_network stays
                // hidden.
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }
}
