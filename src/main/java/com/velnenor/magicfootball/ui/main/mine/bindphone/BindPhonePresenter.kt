/*
 * Sends the bind-phone requests and routes the replies to the attached view. getCode posts the
 * phone and type and passes on the server's info text. bindPhone posts the code and type, then
 * parses the reply into a WXLoginBean: it writes the untyped data back to JSON with fastjson and
 * reads it with Convert and a Gson TypeToken. bindInviteCode is a GET with the code appended to
 * the URL.
 */
package com.velnenor.magicfootball.ui.main.mine.bindphone

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.utils.ToastUtil
import java.lang.reflect.Type

class BindPhonePresenter(context: Context) :
    BaseKPresenter<BindPhoneContract.View>(context), BindPhoneContract.Presenter {

    override fun getCode(phone: String, type: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["type"] = type
        params["phone"] = phone
        Net.postJson(mContext, UrlUtils.captcha, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.run {
                    onGetCodeSuccess(info!!)
                }
            }

            override fun onError(exception: Throwable?) {
            }
        })
    }

    override fun bindPhone(captcha: String, type: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["type"] = type
        params["captcha"] = captcha
        Net.postJson(mContext, UrlUtils.bind, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The server's message is shown as a toast before the view check, so it appears
                // even if the screen has already gone.
                if (info != null) {
                    ToastUtil.showToast(info)
                }
                mRootView?.run {
                    val gson = JSON.toJSONString(data)
                    val listType: Type = object : TypeToken<WXLoginBean?>() {}.getType()
                    onBindPhoneSuccess(Convert.fromJson(gson, listType))
                }
            }

            override fun onError(exception: Throwable?) {}
        })
    }

    override fun bindInviteCode(inviteCode: String) {
        val params: MutableMap<String, Any> = HashMap()
        // The params map stays empty, and the invite code travels in the URL path.
        Net.getData(mContext, UrlUtils.bind_invitecode + inviteCode, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {

            }

            override fun onError(exception: Throwable?) {
                // Only failures reach the view, carrying the exception message, which becomes
                // "null" when there is none.
                mRootView?.run {
                    onFail(exception?.message.toString())
                }
            }
        })
    }
}
