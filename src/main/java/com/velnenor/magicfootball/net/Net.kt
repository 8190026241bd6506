/*
 * Wraps OkGo calls to the app's API behind one small Callback that receives the parsed data, the
 * body's info text and an optional progress dialog. Each request method builds a GET or POST
 * tagged with the calling context and parses the reply through OkGoCallback as a LazyResponse. It
 * then reports to the caller's Callback in the order onStart, then onSuccess or onError, then
 * onComplete. onComplete is skipped only for an ApiException with code -1. Callback owns the
 * ProgressDialog, showing it in onStart and dismissing it in onComplete while isShow is true.
 */
package com.velnenor.magicfootball.net

import android.app.ProgressDialog
import android.content.Context
import android.view.Window
import com.alibaba.fastjson.JSONObject
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.velnenor.magicfootball.utils.LoginUtils
import java.io.File

object Net {

    /**
     * The map entries are added to the request as query parameters, each value sent as its
     * toString text.
     */
    fun getData(activity: Context, url: String, map: Map<String, Any>?, netCallback: Callback) {
        // A null map leaves params empty, so the GET goes out with only the URL and headers.
        val params = HttpParams()
        map?.forEach { (k, v) -> params.put(k, v.toString()) }
        // The token, api_version and client_id headers are read from LoginUtils at call time, and
        // tagging with the context lets OkGo cancel this request by that tag.
        OkGo.get<LazyResponse<Any>>(url)
            .tag(activity)
            .params(params)
            .headers("token", LoginUtils.getToken())
            .headers("api_version", "1.0")
            .headers("client_id", LoginUtils.getDeviceId())
            .execute(object : OkGoCallback<LazyResponse<Any>>() {

                // Forwards the body's data and info fields, both null if the body is null, then
                // closes the dialog through onComplete.
                override fun onSuccess(response: Response<LazyResponse<Any>>) {
                    super.onSuccess(response)
                    netCallback.onSuccess(response.body()?.data, response.body()?.info)
                    netCallback.onComplete()
                }

                override fun onStart(request: Request<LazyResponse<Any>, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    netCallback.onStart()
                }

                override fun onFinish() {
                    super.onFinish()
                }

                // The base class has already printed the exception and shown a toast. After the
                // caller's onError, onComplete follows for every failure except an ApiException
                // whose code is -1, so in that case a dialog shown by onStart stays up unless the
                // caller closes it.
                override fun onError(response: Response<LazyResponse<Any>>) {
                    super.onError(response)
                    netCallback.onError(response.exception)
                    when (response.exception) {
                        is ApiException -> {
                            when ((response.exception as ApiException).code) {
                                -1 -> {
                                }
                                else -> netCallback.onComplete()
                            }
                        }
                        else -> netCallback.onComplete()
                    }
                }
            })
    }

    /**
     * Uploads every file in the list under the single key "file" and sends only the token header;
     * the reply follows the same success and error flow as getData.
     */
    fun postImageByJson(activity: Context, url: String, filelist: List<File>, netCallback: Callback) {
        OkGo.post<LazyResponse<Any>>(url)
            .tag(activity)
            .headers("token", LoginUtils.getToken())
            .addFileParams("file", filelist)
            .execute(object : OkGoCallback<LazyResponse<Any>>() {

                override fun onSuccess(response: Response<LazyResponse<Any>>) {
                    super.onSuccess(response)
                    netCallback.onSuccess(response.body()?.data, response.body()?.info)
                    netCallback.onComplete()
                }

                override fun onStart(request: Request<LazyResponse<Any>, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    netCallback.onStart()
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onError(response: Response<LazyResponse<Any>>) {
                    super.onError(response)
                    netCallback.onError(response.exception)
                    when (response.exception) {
                        is ApiException -> {
                            when ((response.exception as ApiException).code) {
                                -1 -> {
                                }
                                else -> netCallback.onComplete()
                            }
                        }
                        else -> netCallback.onComplete()
                    }
                }
            })
    }

    /**
     * The map becomes a fastjson JSONObject sent as the raw JSON body with the same three headers
     * as getData; for example mapOf("id" to 3) is sent as {"id":3}.
     */
    fun postJson(activity: Context, url: String, map: Map<String, Any>, netCallback: Callback) {
        val json: JSONObject = JSONObject(map)
        OkGo.post<LazyResponse<Any>>(url)
            .tag(activity)
            .headers("token", LoginUtils.getToken())
            .headers("api_version", "1.0")
            .headers("client_id", LoginUtils.getDeviceId())
            .upJson(json.toString())
            .execute(object : OkGoCallback<LazyResponse<Any>>() {

                override fun onSuccess(response: Response<LazyResponse<Any>>) {
                    super.onSuccess(response)
                    netCallback.onSuccess(response.body()?.data, response.body()?.info)
                    netCallback.onComplete()
                }

                override fun onStart(request: Request<LazyResponse<Any>, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    netCallback.onStart()
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onError(response: Response<LazyResponse<Any>>) {
                    super.onError(response)
                    netCallback.onError(response.exception)
                    when (response.exception) {
                        is ApiException -> {
                            when ((response.exception as ApiException).code) {
                                -1 -> {
                                }
                                else -> netCallback.onComplete()
                            }
                        }
                        else -> netCallback.onComplete()
                    }
                }
            })
    }

    /**
     * Form POST with no headers; a File value goes in as a file parameter and any other value as
     * its toString text.
     */
    fun post(activity: Context, url: String, map: Map<String, Any>, netCallback: Callback) {
        val params = HttpParams()
        for ((k, v) in map) {
            if (v is File) {
                params.put(k, v)
            } else
                params.put(k, v.toString())
        }
        OkGo.post<LazyResponse<Any>>(url)
            .tag(activity)
            .params(params)
            .execute(object : OkGoCallback<LazyResponse<Any>>() {

                override fun onSuccess(response: Response<LazyResponse<Any>>) {
                    super.onSuccess(response)
                    netCallback.onSuccess(response.body()?.data, response.body()?.info)
                    netCallback.onComplete()
                }

                override fun onStart(request: Request<LazyResponse<Any>, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    netCallback.onStart()
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onError(response: Response<LazyResponse<Any>>) {
                    super.onError(response)
                    netCallback.onError(response.exception)
                    when (response.exception) {
                        is ApiException -> {
                            when ((response.exception as ApiException).code) {
                                -1 -> {
                                }
                                else -> netCallback.onComplete()
                            }
                        }
                        else -> netCallback.onComplete()
                    }
                }
            })
    }

    /**
     * Caller-side listener for one request. The ProgressDialog is built only in the constructor,
     * and only when isShow is true, using context and with tag as its message.
     */
    abstract class Callback(context: Context?, var isShow: Boolean = false, tag: String = "请求网络中...") {

        /**
         * Left unset when isShow is false; onStart and onComplete test isShow before touching it.
         */
        lateinit var mDialog: ProgressDialog

        /**
         * No-context form: no dialog is created and the message is empty.
         */
        constructor() : this(null, false, "")

        constructor(context: Context?, isShow: Boolean) : this(context, isShow, "请求网络中...")

        init {
            if (isShow) {
                // The dialog has no title bar, ignores touches outside it and shows a spinner.
                mDialog = ProgressDialog(context)
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                mDialog.setCanceledOnTouchOutside(false)
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                mDialog.setMessage(tag)
            }
        }

        /**
         * Shows the dialog only if it is not already on screen; any exception from show is
         * swallowed so it never reaches the request flow.
         */
        open fun onStart() {
            try {
                if (isShow && !mDialog.isShowing) mDialog.show()
            } catch (ignored: Exception) {
            }
        }

        /**
         * Dismisses only a dialog that is showing, so a repeated onComplete does nothing;
         * exceptions are swallowed as in onStart.
         */
        open fun onComplete() {
            try {
                if (isShow && mDialog.isShowing) mDialog.dismiss()
            } catch (ignored: Exception) {
            }
        }

        /**
         * data arrives untyped, so callers cast or convert it themselves; info is the body's info
         * field.
         */
        abstract fun onSuccess(t: Any?, info: String?)

        /**
         * Receives the exception OkGo reported, which may be an ApiException thrown by
         * OkGoCallback.convertResponse for a status other than 200.
         */
        abstract fun onError(apiException: Throwable?)

    }
}
