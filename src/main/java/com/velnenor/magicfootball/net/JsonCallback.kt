/*
 * Turns OkGo HTTP responses into typed results and sends each outcome either to a success hook or
 * to an error toast. convertResponse finds the subclass's generic type by reflection and parses
 * the body with Gson. For BaseResponse envelopes it also checks the status field and throws
 * IllegalStateException when the request failed. A returned value goes to the abstract
 * onSuccess(T), while a thrown exception reaches onError, which shows a toast chosen by exception
 * type. When canShow is set, a ProgressBar is shown on start and hidden when the request finishes.
 */
package com.velnenor.magicfootball.net

import android.content.Context
import android.view.View
import android.widget.ProgressBar

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.velnenor.magicfootball.utils.ToastUtil

import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException

import org.json.JSONException

abstract class JsonCallback<T>(private val context: Context, private val canShow: Boolean = false, message:String = "加载中...") : AbsCallback<T>() {

    /**
     * Only onStart, onSuccess and onError change its visibility, and only when canShow is true.
     */
    private val progressBar: ProgressBar = ProgressBar(context)

    init {
        if (progressBar.isShown && canShow) {
            progressBar.visibility = View.GONE
        }
    }

    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>) {
        super.onStart(request)
        try {
            if (!progressBar.isShown && canShow)
                progressBar.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    abstract fun onSuccess(success: T)

    override fun onSuccess(response: Response<T>?){
        try {
            if (progressBar.isShown && canShow)
                progressBar.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Hands the value built by convertResponse to the subclass hook.
        onSuccess(response?.body() as T)
    }

    override fun onError(response: Response<T>?) {
        super.onError(response)
        try {
            if (progressBar.isShown && canShow)
                progressBar.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var exception: Throwable? = null
        exception= response?.exception
        exception?.printStackTrace()
        // ConnectException is a subclass of SocketException, so it must be tested first or it
        // would get the timeout message.
        if (exception is UnknownHostException) {
            //域名解析错误
            ToastUtil.showShortToast("域名解析失败,请检查请求地址")
        } else if (exception is ConnectException) {
            //没有连接上网络
            ToastUtil.showShortToast("网络连接失败,请连接网络")
        } else if (exception is SocketException) {
            //服务器连接失败
            ToastUtil.showShortToast("网络请求超时")
        } else if (exception is HttpException) {
            //服务器内部错误
            ToastUtil.showShortToast("服务器异常")
        } else if (exception is StorageException) {
            //sd卡不存在或者没有权限
            ToastUtil.showShortToast("sd卡不存在或者没有权限")
        } else if (exception is JsonParseException) {
            //json解析异常
            ToastUtil.showShortToast("数据异常,json解析失败")
        } else if (exception is JSONException) {
            //json解析异常
            ToastUtil.showShortToast("数据异常,json解析失败")
        }else if (exception is IllegalStateException) {
            //自定义异常
            ToastUtil.showShortToast((exception as IllegalStateException).localizedMessage)
        }
        else {
            ToastUtil.showShortToast("未知异常:" + exception!!.message)
        }
    }

    @Throws(Throwable::class)
    override fun convertResponse(response: okhttp3.Response?): T {

        val superclass = javaClass.genericSuperclass
        // Needs a direct subclass whose type argument is itself parameterized, such as
        // JsonCallback<BaseResponse<User>>. For a plain JsonCallback<String> the argument is a
        // Class, so the as? cast yields null and this line throws.
        val type = (superclass as ParameterizedType).actualTypeArguments[0] as? ParameterizedType
                ?: throw IllegalStateException("没有填写泛型参数")

        val rawType = type.rawType
        // For BaseResponse<Void> this is Void, which selects the envelope-only branch below.
        val typeArgument = type.actualTypeArguments[0]

        val body = response?.body()
        if (body == null) {
            response?.close()
            throw IllegalStateException("响应失败")
        }
        // The body is read in full before the response is closed.
        val bodyString = body.string()
        response?.close()
        var gson = Gson()

        // Other parameterized types, such as List<Foo>, are parsed directly with no status check.
        if(rawType != BaseResponse::class.java){
            return gson.fromJson<T>(bodyString, type)
        }
        //判断json数据的status字段是否是成功
        // 没有data 字段  status info
        if(typeArgument == Void::class.java){
            try{
                // SimpleResponse is parsed only for its info text, while status is read separately
                // with fastjson, and only 200 counts as success.
                val simpleResponse =  Convert.fromJson(bodyString,SimpleResponse::class.java)
                var status = JSON.parseObject(bodyString).getInteger("status")
                if (status == null || status != 200) {
                    throw IllegalStateException(simpleResponse.info)
                } else {
                    return simpleResponse.toBaseResponse() as T
                }
            }catch (e:Exception){
                // Any failure, including the status error thrown above, is rethrown as
                // IllegalStateException, so onError shows its message as a toast.
                throw IllegalStateException(e.message)
            }
        }else {
            // 有data 字段 status  info data
            var status = JSON.parseObject(bodyString).getInteger("status")
            var data = JSON.parseObject(bodyString).getString("data")
            var info = JSON.parseObject(bodyString).getString("info")

            if (status == null || status != 200) {
                // Status -200 maps to a fixed login-expired message. Any other non-200 or missing
                // status throws the server's info text, so status 500 with info "x" throws "x".
                if (status != null && status == -200) {
                    throw IllegalStateException("未登录或登录已过期,请重新登录")
                } else {
                    throw IllegalStateException(JSON.parseObject(bodyString).getString("info"))
                }
            } else {
                // The whole body is parsed into the full BaseResponse type, so data is
                // deserialized as that type's argument.
                return gson.fromJson<T>(bodyString, type)
            }
        }
    }
}
