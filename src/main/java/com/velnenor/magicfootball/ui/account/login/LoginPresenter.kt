/*
 * Turns each login action into one network request through Net and hands the parsed answer back to
 * the attached view. Each method fills a string map and either posts it or, for invite codes,
 * issues a GET. The success callback re-serializes the untyped data with fastjson, and
 * Convert.fromJson rebuilds the typed bean from a Gson TypeToken. Results reach mRootView only
 * while a view is attached, and every onError forwards the message to onFail.
 */
package com.velnenor.magicfootball.ui.account.login

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

/**
 * Takes its Context and view slot from BaseKPresenter; the view must be attached before results
 * can be shown.
 */
class LoginPresenter(context: Context) :
    BaseKPresenter<LoginContract.View>(context), LoginContract.Presenter {

    /**
     * Requests an SMS code for the phone; the SendCodeBean it yields is what the view receives in
     * onCodeSuccess.
     */
    override fun getCode(phone: String) {
        val params = HashMap<String, String>()
        params["phone"] = phone
        // mContext!! throws NullPointerException before any request is sent if the presenter has
        // no context.
        Net.postJson(mContext!!, UrlUtils.smsCode, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The data arrives as a generic object, so it is written back to a JSON string and
                // parsed again to get a typed SendCodeBean.
                mRootView?.onCodeSuccess(
                    Convert.fromJson(
                        (JSON.toJSONString(data)),
                        object : TypeToken<SendCodeBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                // A null exception or message still yields a string, because calling toString on
                // null gives "null".
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    /**
     * The parameter names differ from the contract's, but the server keys stay loginToken and
     * captcha: the phone number goes out as loginToken and the SMS code as captcha.
     */
    override fun login(mobile: String, code: String) {
        val params = HashMap<String, String>()
        params["loginToken"] = mobile
        params["captcha"] = code
        Net.postJson(mContext!!, UrlUtils.codeLogin, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onLoginSuccess(
                    Convert.fromJson(
                        (JSON.toJSONString(data)),
                        object : TypeToken<PhoneLoginBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    /**
     * Exchanges a WeChat authorization code for the same PhoneLoginBean that the phone-based
     * logins return.
     */
    override fun loginByWX(code: String) {
        val params = HashMap<String, String>()
        params["code"] = code
        Net.postJson(mContext!!, UrlUtils.wechat, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onWXLoginSuccess(
                    Convert.fromJson(
                        (JSON.toJSONString(data)),
                        object : TypeToken<PhoneLoginBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    /**
     * Sends the phone number and password in plain form fields, and the answer goes to
     * onPasswordLoginSuccess.
     */
    override fun loginByPassword(phone: String, password: String) {
        val params = HashMap<String, String>()
        params["phone"] = phone
        params["password"] = password
        Net.postJson(mContext!!, UrlUtils.login, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onPasswordLoginSuccess(
                    Convert.fromJson(
                        (JSON.toJSONString(data)),
                        object : TypeToken<PhoneLoginBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun loginByQQ(accessToken: String, openid: String) {
        val params = HashMap<String, String>()
        params["accessToken"] = accessToken
        params["openid"] = openid
        // Here mContext is passed without !!, so a missing context is left for Net to handle
        // rather than thrown here.
        Net.postJson(mContext, UrlUtils.login_qq, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onQQLoginSuccess(
                    Convert.fromJson(
                        (JSON.toJSONString(data)),
                        object : TypeToken<PhoneLoginBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    /**
     * Weibo sign-in sends the token with uid as its user key, while QQ uses openid.
     */
    override fun loginByWeiBo(accessToken: String, uid: String) {
        val params = HashMap<String, String>()
        params["accessToken"] = accessToken
        params["uid"] = uid
        Net.postJson(mContext, UrlUtils.login_weibo, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onWeiBoLoginSuccess(
                    Convert.fromJson(
                        (JSON.toJSONString(data)),
                        object : TypeToken<PhoneLoginBean>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

        })
    }

    override fun bindInviteCode(inviteCode: String) {
        val params = HashMap<String, String>()
        // The invite code is appended directly to the URL, so the parameter map stays empty and
        // the code is sent as it is given.
        Net.getData(
            mContext,
            UrlUtils.bind_invitecode + inviteCode,
            params,
            object : Net.Callback() {
                // No success callback reaches the view here, so a successful bind shows nothing.
                override fun onSuccess(data: Any?, info: String?) {
                }

                override fun onError(apiException: Throwable?) {
                    mRootView?.onFail(apiException?.message.toString())
                }

            })
    }


}
