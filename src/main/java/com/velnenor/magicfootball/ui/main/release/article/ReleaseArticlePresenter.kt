/*
 * Sends topic creation, image upload and topic update requests through Net and passes each outcome
 * back to the attached view. Two of the success callbacks turn the loosely typed response back
 * into JSON text with fastjson. They then parse that text with Convert and a Gson type token into
 * the bean the view expects. Every callback first checks mRootView, so nothing is delivered once
 * the view is gone. Failures go to the view's onFail.
 */
package com.velnenor.magicfootball.ui.main.release.article

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean

import java.io.File
import java.lang.reflect.Type

class ReleaseArticlePresenter(context: Context) : BaseKPresenter<ReleaseArticleContract.View>(context),
    ReleaseArticleContract.Presenter {

    override fun releaseData(type: Int, status: Int, title: String, content: String, image: String) {
        val map = HashMap<String,Any>()
        map.put("type",type)
        map.put("status",status)
        map.put("title",title)
        map.put("content",content)

        Net.postJson(mContext, UrlUtils.topics,map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    // The data arrives untyped, so it is serialized back to JSON text before being
                    // parsed into a typed bean.
                    val j = JSON.toJSONString(data)
                    // The anonymous TypeToken subclass keeps the generic type at runtime.
                    val type: Type = object : TypeToken<TopicSuccessBean?>() {}.type
                    onDataSuccess(Convert.fromJson(j, type))
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.run {
                    // If the exception or its message is null, the view gets the text "null".
                    onFail(apiException?.message.toString())
                }
            }
        })
    }

    override fun upLoadPic(filelist: List<File>) {
        Net.postImageByJson(mContext, UrlUtils.upload_user, filelist, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    val j = JSON.toJSONString(data)
                    // A list type token, so the response data must be a JSON array of upload
                    // results.
                    val type: Type = object : TypeToken<List<ImageUploadBean>?>() {}.type
                    onUpLoadSuccess(Convert.fromJson(j, type))
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.run {
                    onFail(apiException?.message.toString())
                }
            }
        })
    }

    override fun saveEdit(id: Int, title: String, content: String) {
        // Same body shape as releaseData, but keyed by id instead of type and status.
        val map = HashMap<String,Any>()
        map.put("id",id)
        map.put("title",title)
        map.put("content",content)
        Net.postJson(mContext, UrlUtils.topics_update, map,object: Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run{
                    // Only the info message is passed on and data is ignored; a null info throws
                    // because of the !! assertion.
                    onEditSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.run {
                    onFail(apiException?.message.toString())
                }
            }

        })
    }
}
