/*
 * Fetches the user's replies with a JSON POST through Net and hands the outcome to the attached
 * CommendContract.View. On success, the untyped data is re-serialised with fastjson and parsed
 * into a ContentBean list. Failures are split into network-type exceptions and all others.
 */
package com.velnenor.magicfootball.ui.main.mine.content.commend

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

class CommendPresenter  constructor(context: Context): BaseKPresenter<CommendContract.View>(context),CommendContract.Presenter{
    override fun getData(page: Int) {
        val params = HashMap<String, Any>()
        // CommendFragment passes its replyId here, which is 0 for the first page.
        params["replyId"] = page
        Net.postJson(
            mContext,
            UrlUtils.users_reply,
            params,
            object :Net.Callback() {
                override fun onSuccess(data: Any?, info: String?) {
                    mRootView?.onDataSuccess(
                        Convert.fromJson(
                            JSON.toJSONString(data),
                            object : TypeToken<List<ContentBean>>() {}.type
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    // HttpException, SocketTimeoutException, UnknownHostException and
                    // StorageException go to onNetWorkFail, which shows the fragment's no-network
                    // view. Other errors go to onFail with the message, or with "null" when there
                    // is none.
                    if (apiException is HttpException || apiException is SocketTimeoutException || apiException is UnknownHostException || apiException is StorageException) {
                        mRootView?.onNetWorkFail(apiException)
                    }else{
                        mRootView?.onFail(apiException?.message.toString())
                    }
                }
            }
        )
    }


}
