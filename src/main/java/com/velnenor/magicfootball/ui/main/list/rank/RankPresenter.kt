/*
 * Loads the ranking list and follows or unfollows users for the rank view, with every request
 * going through Net.getData. The list is decoded the same way as the plan screen: fastjson writes
 * the data back to a string, and Convert rebuilds a RankBean list from a Gson TypeToken type. The
 * follow calls ignore the response data and pass only the server's info message to the view. Each
 * callback reaches the view through mRootView with ?., so a null view receives nothing.
 */
package com.velnenor.magicfootball.ui.main.list.rank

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

class RankPresenter(context: Context) : BaseKPresenter<RankContract.View>(context), RankContract.Presenter {

    override fun getData(page: Int) {
        val params = HashMap<String, Any>()

        Net.getData(mContext, UrlUtils.rank, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    val stData: String = JSON.toJSONString(data)
                    val typeToken = object : TypeToken<List<RankBean>>() {}.type
                    val rankList: List<RankBean> = Convert.fromJson(stData, typeToken)

                    it.onDataSuccess(rankList)
                }
            }

            override fun onError(e: Throwable?) {
                // network-level failures are reported separately from server/business errors
                when (e) {
                    is HttpException, is SocketTimeoutException, is UnknownHostException, is StorageException -> {
                        mRootView?.onNetWorkFail(e)
                    }
                    else -> {
                        mRootView?.onFail(e?.message.toString())
                    }
                }
            }

        })
    }

    override fun follow(id: Int) {
        val params = HashMap<String, Any>()
        // The user id is appended directly to the follows path, so id 42 gives UrlUtils.follows
        // followed by "42".
        Net.getData(mContext, UrlUtils.follows + id, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // info is the server's message for this request and is passed on as the success
                // text.
                mRootView?.onFollowSuccess(info!!)
            }

            override fun onError(e: Throwable?) {
                mRootView?.onFail("")
            }
        })

    }

    override fun unfollow(id: Int) {
        val params = HashMap<String, Any>()
        // Unfollow uses the follows_cancel path, with the id appended in the same way.
        Net.getData(mContext, UrlUtils.follows_cancel + id, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.unFollowSuccess(info!!)
            }

            override fun onError(e: Throwable?) {

            }
        })
    }
}
