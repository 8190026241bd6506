/*
 * Fetches one page by posting {topicId: page} as JSON to UrlUtils.users_imgTopic and reports the
 * result to the attached view. The success payload is turned back into a JSON string with fastjson
 * and then parsed as List<PostBean> through Convert with a Gson TypeToken. HTTP, timeout,
 * unknown-host and storage exceptions go to onNetWorkFail, and every other error goes to onFail
 * with its message.
 */
package com.velnenor.magicfootball.ui.main.mine.content.article

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.content.post.PostBean

import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ArticlePresenter(context: Context) : BaseKPresenter<ArticleContract.View>(context),ArticleContract.Presenter {
    override fun getData(page: Int) {
        val map = HashMap<String,Any>()
        map["topicId"] = page
        Net.postJson(mContext, UrlUtils.users_imgTopic,map,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // When mRootView is null, the safe call skips the view and the parsed page is
                // dropped.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data),object : TypeToken<List<PostBean>>(){}.type))
            }

            override fun onError(apiException: Throwable?) {
                if (apiException is HttpException || apiException is SocketTimeoutException
                    || apiException is UnknownHostException || apiException is StorageException) {
                    mRootView?.onNetWorkFail(apiException)
                } else {
                    // A null exception or message becomes the text "null", because toString is
                    // called on the nullable value.
                    mRootView?.onFail(apiException?.message.toString())
                }
            }

        })
    }
}
