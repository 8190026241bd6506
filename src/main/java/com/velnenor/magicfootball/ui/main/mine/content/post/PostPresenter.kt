/*
 * Fetches posts for the attached view with a JSON POST to users_topic and reports back through the
 * view contract: a list of PostBean on success, or one of two failure callbacks depending on the
 * kind of error.
 */
package com.velnenor.magicfootball.ui.main.mine.content.post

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

class PostPresenter (context: Context): BaseKPresenter<PostContract.View>(context),
    PostContract.Presenter {

    override fun getData(page: Int) {
        val map = HashMap<String, Any>()
        // The page argument is sent under the key topicId, and no other parameter is added.
        map["topicId"] = page
        Net.postJson(mContext, UrlUtils.users_topic, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.apply {
                    // The decoded payload is turned back into a JSON string so Gson can rebuild it
                    // as a typed list; the whole block is skipped when mRootView is null.
                    val json =JSON.toJSONString(data)
                    onDataSuccess(Convert.fromJson(json, object : TypeToken<List<PostBean>>() {}.type))
                }
            }
            override fun onError(apiException: Throwable?) {
                // Transport, timeout, DNS and storage errors go to onNetWorkFail; any other error
                // goes to onFail, where a null exception or message becomes the text "null".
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
}
