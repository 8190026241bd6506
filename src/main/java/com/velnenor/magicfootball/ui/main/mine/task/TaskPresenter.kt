/*
 * Sends the task-list, task-claim and release-info requests through Net and passes the parsed
 * results to the attached view. Each method builds a parameter map and calls Net with a Callback.
 * On success, the untyped data is turned back into a JSON string with fastjson, then parsed by
 * Convert into the bean type named by a Gson TypeToken. Every callback checks mRootView for null
 * before using it, because it can be null when the response arrives. Only getReleaseInfo passes a
 * failure on to the view.
 */
package com.velnenor.magicfootball.ui.main.mine.task

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.ReleaseInfoBean

class TaskPresenter(context: Context) : BaseKPresenter<TaskContract.View>(context), TaskContract.Presenter{
    /**
     * The map holds only the task type, so getData(1) sends a body with "type" set to 1.
     */
    override fun getData(type: Int) {
        val map = HashMap<String, Any>()
        map["type"] = type
        Net.postJson(mContext, UrlUtils.my_task, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    // The data arrives as a generic object, so it is converted to a string and
                    // parsed again to become a TaskInfoBean.
                    mRootView!!.onDataSuccess(
                        Convert.fromJson(
                            JSON.toJSONString(data),
                            object : TypeToken<TaskInfoBean?>() {}.type
                        )
                    )
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun getRecive(id: Int) {
        val map = HashMap<String, Any>()
        // The id goes straight onto the end of the URL, so id 7 requests my_task_receive followed
        // by "7", and the map stays empty.
        Net.getData(mContext, UrlUtils.my_task_receive+id, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    // The view gets the server's info text, which must not be null here, or the !!
                    // throws.
                    mRootView!!.onReciveSuccess(info!!)
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    override fun getReleaseInfo() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.ext, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                if (mRootView != null) {
                    mRootView!!.onReleaseInfoSuccess(
                        Convert.fromJson(
                            JSON.toJSONString(data),
                            object : TypeToken<ReleaseInfoBean?>() {}.type
                        )
                    )
                }
            }

            override fun onError(apiException: Throwable?) {
                if (mRootView != null) {
                    // If either the exception or its message is null, toString gives the literal
                    // text "null".
                    mRootView!!.onFail(apiException?.message.toString())
                }
            }
        })
    }

}
