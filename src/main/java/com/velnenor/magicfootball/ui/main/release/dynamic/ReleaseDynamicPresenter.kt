/*
 * Turns the screen's requests into JSON posts through Net and reports results to the attached
 * view. Both methods build a small map body, post it and pass any error message to onFail; results
 * are dropped when no view is attached.
 */
package com.velnenor.magicfootball.ui.main.release.dynamic

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean

class ReleaseDynamicPresenter(context: Context) : BaseKPresenter<ReleaseDynamicContract.View>(context), ReleaseDynamicContract.Presenter {

    /**
     * Success data is serialized back to JSON with fastjson and parsed by Gson into
     * TopicSuccessBean, whose topicId the screen opens next.
     */
    override fun releaseData(type: Int, status: Int, content: String) {
        val hashMapOf = hashMapOf<String, Any>()
                .apply {
                    this["type"] = type
                    this["status"] = status
                    this["content"] = content
                }
        Net.postJson(mContext, UrlUtils.topics, hashMapOf, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onDataSuccess(
                        Convert.fromJson(
                                JSON.toJSONString(data),
                                object : TypeToken<TopicSuccessBean>() {}.type
                        )
                )
            }

            // A missing message becomes the text "null".
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    /**
     * Sends only id and content; success forwards the server's info text, and info!! throws if it
     * is null.
     */
    override fun saveEdit(id: Int, content: String) {
        val hashMapOf = hashMapOf<String, Any>()
                .apply {
                    this["id"] = id
                    this["content"] = content

                }
        Net.postJson(mContext, UrlUtils.topics_update, hashMapOf, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onEditSuccess(info!!)
            }

            // Errors are passed on to onFail, the same way as for a release.
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }
}
