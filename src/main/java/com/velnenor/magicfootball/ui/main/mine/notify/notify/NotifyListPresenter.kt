/*
 * Posts a page number to the system-message endpoint and sends the decoded result back to the
 * attached view. Errors are split into network-level failures and all others, and each kind goes
 * to its own view method.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.notify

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

class NotifyListPresenter(context: Context) : BaseKPresenter<NotifyListContract.View>(context),
    NotifyListContract.Presenter {

    override fun getData(page: Int) {
        val params = HashMap<String, Any>()
        params["pageNo"] = page

        Net.postJson(mContext!!,
            UrlUtils.message_system,
            params,
            object : Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {

                    // The untyped data is turned back into a JSON string with fastjson, then
                    // parsed against the NotifyBean type token; if no view is attached, the safe
                    // call skips the callback.
                    mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data),object :TypeToken<NotifyBean>(){}.type) as NotifyBean)

                }

                override fun onError(apiException: Throwable?) {
                    // HTTP, timeout, unknown-host and storage exceptions go to onNetWorkFail.
                    // Anything else goes to onFail with its message, and a null exception or a
                    // null message arrives as the text "null".
                    if (apiException is HttpException
                        || apiException is SocketTimeoutException
                        || apiException is UnknownHostException
                        || apiException is StorageException
                    ) {
                        mRootView?.onNetWorkFail(apiException)
                    } else {
                        mRootView?.onFail(apiException?.message.toString())
                    }

                }
            })
    }


}
