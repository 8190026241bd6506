/*
 * Sends two JSON POST requests through Net, one for the favourites list and one to cancel
 * favourites, and reports each outcome to the attached CollectContract.View. Each request builds a
 * one-entry parameter map. The list callback either converts the response into ContentBean items
 * or sorts failures into network errors and other errors.
 */
package com.velnenor.magicfootball.ui.main.mine.content.collect

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class CollectPresenter  constructor(context: Context): BaseKPresenter<CollectContract.View>(context),
    CollectContract.Presenter{
    override fun getData(page: Int) {
        val params = HashMap<String, Any>()
        // The page argument is passed through unchanged under the favouritesId key.
        params["favouritesId"] = page
        Net.postJson(
            mContext,
            UrlUtils.users_favourites,
            params,
            object :Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    // The untyped data is serialised back to a JSON string with fastjson, then
                    // parsed by Convert using the type from a Gson TypeToken, which keeps the
                    // List<ContentBean> element type at runtime.
                    mRootView?.onDataSuccess(
                        Convert.fromJson(
                            JSON.toJSONString(data),
                            object : TypeToken<List<ContentBean>>() {}.type
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    // HTTP, timeout, unknown-host and storage exceptions go to onNetWorkFail.
                    // Anything else, including a null throwable, goes to onFail with the message
                    // text, which Kotlin turns into the string "null" when absent.
                    if (apiException is HttpException || apiException is SocketTimeoutException|| apiException is UnknownHostException || apiException is StorageException) {
                        mRootView?.onNetWorkFail(apiException)
                    }else{
                        mRootView?.onFail(apiException?.message.toString())
                    }
                }
            }
        )
    }

    override fun uncollect(ids: String) {
        val params = HashMap<String, Any>()
        params["ids"] = ids
        Net.postJson(
            mContext,
            UrlUtils.favorites_cancel,
            params,
            object :Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    // The info text from the response is handed to the view as the success
                    // message.
                    mRootView?.unCollectSuccess(info!!)
                }

                override fun onError(apiException: Throwable?) {

                }
            }
        )
    }


}
