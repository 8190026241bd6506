/*
 * Sends a user report, a feedback message and an image upload to the server, and passes each
 * outcome to the report screen's view. Each method builds its request for Net (a map for postJson,
 * a file list for the upload). Success goes to a callback that belongs to that action, and every
 * failure goes to onFail. Each callback is skipped when mRootView is null.
 */
package com.velnenor.magicfootball.ui.main.mine.info.reportuser

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import java.io.File

class ReportUserPresenter(context: Context) : BaseKPresenter<ReportUserContract.View>(context),
    ReportUserContract.Presenter {

    /**
     * Reports a user: id is the reported user, category 3 marks a user report.
     */
    override fun onReport(userid: Int, category: Int, reason: String, images: String) {
        // These keys become the JSON body fields; images is passed as a single string.
        val params = HashMap<String, Any>()
        params["id"] = userid
        params["category"] = category
        params["reason"] = reason
        params["images"] = images
        Net.postJson(mContext, UrlUtils.topics_reports, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // info is the server's message text; null becomes an empty string.
                mRootView?.onReportSuccess(info ?: "")
            }

            override fun onError(apiException: Throwable?) {
                // message.toString() gives the text "null" when the exception or its message is
                // null.
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun onFeedBack(contents: String, images: String) {
        val params = HashMap<String, Any>()
        params["content"] = contents
        params["images"] = images
        Net.postJson(mContext, UrlUtils.feedback, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onFeedBackSuccess(info ?: "")
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun upLoadPic(filelist: List<File?>) {
        // filterNotNull drops empty slots so only real files are handed to the upload.
        Net.postImageByJson(mContext, UrlUtils.upload_user, filelist.filterNotNull(), object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // data arrives untyped, so it is turned back into JSON with fastjson and parsed by
                // Convert into a List<ImageUploadBean>.
                mRootView?.onUpLoadSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<ImageUploadBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
