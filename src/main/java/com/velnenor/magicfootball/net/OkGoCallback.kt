/*
 * Turns a raw OkHttp reply into the typed value named by the callback's generic argument and turns
 * failures into toasts. convertResponse reads T from the subclass's declared supertype, so each
 * callback must be a subclass with a concrete parameterized T such as LazyResponse<Any>. For
 * LazyResponse it checks the outer status and throws ApiException for anything but 200. Those
 * exceptions come back to onError as response.exception, where each is printed and mapped to a
 * toast.
 */
package com.velnenor.magicfootball.net

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.velnenor.magicfootball.App
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException

abstract class OkGoCallback<T> : AbsCallback<T>() {

    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)
    }

    override fun onFinish() {
        super.onFinish()
    }

    override fun onError(response: Response<T>) {
        super.onError(response)
        val exception = response.exception
        if (exception != null)
            exception.printStackTrace()
        // HttpException and StorageException show nothing; the parse, timeout and connection types
        // get fixed messages, and an ApiException or any other exception shows its own message.
        when (exception) {
            is ApiException -> ToastUtil.showShortToast((exception).message)
            is HttpException -> {
            }
            is JsonParseException, is JSONException, is ParseException -> ToastUtil.showShortToast("json解析错误!")
            is SocketTimeoutException -> ToastUtil.showShortToast("网络请求超时!")
            is UnknownHostException, is ConnectException -> ToastUtil.showShortToast("网络链接失败，请检查网络!")
            is StorageException -> {
            }
            else -> ToastUtil.showShortToast(exception.message)
        }
    }

    override fun convertResponse(response: okhttp3.Response): T? {
        //通过泛型解析实际返回的数据格式,只有status等于200时,才认为是成功的获取了数据
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val paramType = type as? ParameterizedType ?: throw IllegalStateException("没有填写泛型参数")
        //泛型的实际类型
        val rawType = paramType.rawType
        val body = response.body()
        // The body text is read first; the response is closed once it has been read.
        if (body == null) {
            response.close()
            return null
        }
        val result = body.string()
        response.close()

        //LazyResponse模式,先判断外层status再解析
        val gson = Gson()
        if (rawType == LazyResponse::class.java) {
            val jobj = JSON.parseObject(result)
            val status = jobj.getInteger("status")
            if (status != null && status == 200) {
                val lzyResponse = gson.fromJson<LazyResponse<T>>(result, paramType)
                return lzyResponse as T
            } else if (status != null && status == -200) {
                if (LoginActivity.loginInstances == null) {
                    //错误码-200,当前用户未登录状态,重新登录
                    LoginUtils.logout()
                    App.instances.reLogin()
                }
                val msg = JSON.parseObject(result).getString("msg")
                throw ApiException(status, msg)
            } else {
                // Any other status, including a missing one, becomes an ApiException: msg is
                // preferred, else error is combined with status, else the text stays "Exception ";
                // for {"status":500,"error":"x"} it reads "Exception status:500 error:x".
                var message = "Exception "
                val jsonObject = JSON.parseObject(result)
                if (jsonObject.containsKey("msg")) {
                    message = jsonObject.getString("msg")
                } else if (jsonObject.containsKey("error")) {
                    val error = jsonObject.getString("error")
                    message = "Exception status:" + jsonObject.getString("status") + " error:" + error
                }
                throw ApiException(status, message)
            }
        } else {
            //默认模式,直接解析,不判断外层格式
            return gson.fromJson(result, paramType)
        }
    }

    /**
     * Empty body so subclasses need not override onSuccess.
     */
    override fun onSuccess(response: Response<T>) {
    }
}
