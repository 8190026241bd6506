/*
 * Sends the selection screen's network requests through Net: an image upload, publishing a new
 * topic and saving edits to an existing one. Each request reports to the attached view on success,
 * and every failure goes to onFail with the exception message. Upload and publish responses are
 * re-serialized with fastjson and parsed by Convert.fromJson into typed beans. An edit success
 * passes only the server's info text.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.PlanBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean

import java.io.File

class JingCaiSelectPresenter(context: Context) :
    BaseKPresenter<JingCaiSelectContract.View>(context), JingCaiSelectContract.Presenter {

    override fun upLoadPic(filelist: List<File>) {
        // All files go in one request to upload_user, and the view receives the returned list as
        // ImageUploadBean items.
        Net.postImageByJson(mContext,UrlUtils.upload_user,filelist,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onUpLoadSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<ImageUploadBean>>() {}.type
                    )
                )
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun releaseData(
        type: Int,
        status: Int,
        title: String,
        content: String,
        image: String,
        price: String,
        planBean: PlanBean
    ) {
        // These field names are the JSON keys of the posted body, and the plan bean is nested
        // whole under userPlan.
        val map = HashMap<String, Any>()
        map["type"] = type
        map["status"] = status
        map["title"] = title
        map["content"] = content
        map["image"] = image
        map["price"] = price
        map["userPlan"] = planBean
        Net.postJson(mContext, UrlUtils.topics, map, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onReleaseSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<TopicSuccessBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                // A null throwable or null message reaches the view as the text "null".
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun saveEdit(id: Int, title: String, content: String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["title"] = title
        map["content"] = content
        Net.postJson(mContext, UrlUtils.topics_update, map, object : Net.Callback() {

            override fun onSuccess(data: Any?, info: String?) {
                // info carries the server's message. The !! requires it to be non-null and throws
                // if it is missing.
                mRootView?.onEditSuccess(info!!)
            }

            // Edit failures go to the view's onFail, the same way as for a release.
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
