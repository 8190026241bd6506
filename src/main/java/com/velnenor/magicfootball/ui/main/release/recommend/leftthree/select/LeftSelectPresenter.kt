/*
 * Runs the match-selection screen's three requests (match details, image upload and topic release)
 * and reports each result to the attached view. Each success payload is re-encoded to JSON with
 * fastjson, parsed into its typed bean through Convert.fromJson with a Gson TypeToken, then passed
 * to the matching View callback. Each failure goes to onFail. If no view is attached when a
 * response arrives, the result is dropped.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree.select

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
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean

import java.io.File

@Suppress("NAME_SHADOWING")
class LeftSelectPresenter(context: Context) : BaseKPresenter<LeftSelectContract.View>(context),
    LeftSelectContract.Presenter {
    override fun getData(gid: String) {
        val map = HashMap<String, Any>()
        // The match id is appended directly to the detail URL, and the parameter map passed along
        // is empty.
        Net.getData(mContext, UrlUtils.odds_detail + gid, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    // Re-encoding is needed because data arrives only as Any?; the anonymous
                    // TypeToken subclass keeps the GamesBean type for parsing.
                    val json = JSON.toJSONString(data)
                    val reg_type = object : TypeToken<GamesBean>() {}.type
                    onDataSuccess(Convert.fromJson(json, reg_type))
                }
            }

            override fun onError(apiException: Throwable?) {
                // A null exception or null message reaches the view as the text "null", since
                // toString is called on the nullable result.
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun upLoadPic(filelist: List<File>) {
        Net.postImageByJson(mContext, UrlUtils.upload_user, filelist, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    val json = JSON.toJSONString(data)
                    // The reply is read as a list, one ImageUploadBean per uploaded entry, so an
                    // empty file list yields whatever list the server returns.
                    val reg_type = object : TypeToken<List<ImageUploadBean>>() {}.type
                    onUpLoadSuccess(Convert.fromJson(json, reg_type))
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }
    override fun releaseData(
        type: Int, status: Int, title: String, content: String,
        image: String, price: String, planBean: PlanBean
    ) {
        val map = HashMap<String, Any>()
        map["type"] = type
        map["status"] = status
        map["title"] = title
        map["content"] = content
        map["image"] = image
        // lossReturn is always sent as 1. The other fields come straight from the caller, and
        // planBean goes into the map as an object, not a string.
        map["lossReturn"] = 1
        map["price"] = price
        map["userPlan"] = planBean
        Net.postJson(mContext, UrlUtils.topics, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    val json = JSON.toJSONString(data)
                    val reg_type = object : TypeToken<TopicSuccessBean>() {}.type
                    onReleaseSuccess(Convert.fromJson(json, reg_type))
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }
}
