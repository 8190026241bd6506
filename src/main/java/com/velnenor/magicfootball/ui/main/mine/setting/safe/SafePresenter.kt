/*
 * Sends the account-related network requests behind SafeContract.Presenter and hands each result
 * to the attached view. Every method builds a fresh parameter map, sends it with Net.getData or
 * Net.postJson to a UrlUtils endpoint, and passes an anonymous Net.Callback. On success, the
 * untyped data is turned back into JSON with fastjson and parsed through Convert into the bean the
 * view expects, or the server's info text is passed on; on error, the message goes to onFail. The
 * presenter holds no state between calls, so requests are independent and may finish in any order.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.account.login.PhoneLoginBean

class SafePresenter(context: Context) : BaseKPresenter<SafeContract.View>(context), SafeContract.Presenter {
    override fun getCode(phone: String) {
        val map = HashMap<String, Any>()
        // Sends a GET to account_captcha with an empty map; the returned CaptchaBean goes to
        // onGetCodeSuccess.
        Net.getData(mContext,UrlUtils.account_captcha, map, object : Net.Callback() {
            override fun onError(apiException: Throwable?) {
                // A null Throwable or a null message becomes the text "null" through Kotlin's
                // nullable toString, so onFail never gets null; every callback below repeats this
                // pattern.
                mRootView?.onFail(apiException?.message.toString())
            }

            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onGetCodeSuccess(Convert.fromJson(JSON.toJSONString(data), object  : TypeToken<CaptchaBean>() {}.type))
            }
        })
    }

    /**
     * All seven card and captcha values go into one map whose keys become the JSON field names
     * posted to account_bank.
     */
    override fun bindCard(captchaToken: String, captcha: String, bankUser: String, bankNo: String, bankName: String, bankCode: String, bankPhone: String) {
        val map = HashMap<String, Any>()
        map["captchaToken"] = captchaToken
        map["captcha"] = captcha
        map["bankUser"] = bankUser
        map["bankNo"] = bankNo
        map["bankName"] = bankName
        map["bankCode"] = bankCode
        map["bankPhone"] = bankPhone

        Net.postJson(
                mContext,UrlUtils.account_bank, map,
                object : Net.Callback() {
                    override fun onError(apiException: Throwable?) {
                        mRootView?.onFail(apiException?.message.toString())
                    }

                    override fun onSuccess(data: Any?, info: String?) {
                        // Only the server's info message is forwarded, not data; the !! throws if
                        // info arrives null, so this path depends on the server always sending a
                        // message.
                        mRootView?.onBindSuccess(info!!)
                    }
                })
    }

    override fun getBankInfo(num: String) {
        val map = HashMap<String, Any>()
        // The number is sent under bankNo, the same key bindCard uses for the card number.
        map["bankNo"] = num

        Net.postJson(
                mContext,UrlUtils.getBankInfo, map,
                object : Net.Callback() {
                    override fun onError(apiException: Throwable?) {
                        mRootView?.onFail(apiException?.message.toString())
                    }

                    override fun onSuccess(data: Any?, info: String?) {
                        mRootView?.onBankInfoSuccess(Convert.fromJson(JSON.toJSONString(data), object  : TypeToken<BankInfoBean>() {}.type))
                    }
                })
    }

    override fun getData() {
        val map = HashMap<String, Any>()
        Net.getData(mContext,UrlUtils.account, map, object : Net.Callback() {
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

            override fun onSuccess(data: Any?, info: String?) {
                // The shared parse step works like this: fastjson first writes data as a JSON
                // string, then Convert reads it back using the Type captured by the anonymous
                // TypeToken<SafeBean> subclass, which keeps the generic type available at runtime.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object  : TypeToken<SafeBean>() {}.type))
            }
        })
    }

    /**
     * The QQ, WeChat and Weibo methods all parse into PhoneLoginBean and differ only in endpoint,
     * map keys and view callback.
     */
    override fun loginByQQ(accessToken: String, openid: String) {
        val map = HashMap<String, Any>()
        map["accessToken"] = accessToken
        map["openid"] = openid
        Net.postJson(
                mContext,UrlUtils.login_qq, map,
                object : Net.Callback() {
                    override fun onError(apiException: Throwable?) {
                        mRootView?.onFail(apiException?.message.toString())
                    }

                    override fun onSuccess(data: Any?, info: String?) {
                        mRootView?.onQQLoginSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<PhoneLoginBean>() {}.type))
                    }
                })
    }

    override fun unBind(type: String) {
        val map = HashMap<String, Any>()
        // UrlUtils.authDel + type joins the two strings with no separator, so any slash the path
        // needs must already be part of authDel or type.
        Net.getData(mContext,UrlUtils.authDel + type, map, object : Net.Callback() {
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }

            override fun onSuccess(data: Any?, info: String?) {
                // type is passed back with the message so the view can tell which binding was
                // removed even when several unbind calls are pending; info!! throws if the message
                // is null.
                mRootView?.unBiundSuccess(info!!, type)
            }
        })
    }

    override fun loginByWX(code: String) {
        val map = HashMap<String, Any>()
        // Only the authorization code is sent, under the key code, to the wechat endpoint.
        map["code"] = code
        Net.postJson(
                mContext!!, UrlUtils.wechat, map,
                object : Net.Callback() {
                    override fun onError(apiException: Throwable?) {
                        mRootView?.onFail(apiException?.message.toString())
                    }

                    override fun onSuccess(data: Any?, info: String?) {
                        mRootView?.onWXLoginSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<PhoneLoginBean>() {}.type))
                    }
                }
        )
    }


    override fun loginByWeiBo(accessToken: String, uid: String) {
        val map = HashMap<String, Any>()
        map["accessToken"] = accessToken
        // Weibo login sends uid alongside accessToken, where the QQ request sends openid in that
        // place.
        map["uid"] = uid
        Net.postJson(
                mContext,UrlUtils.login_weibo, map,
                object : Net.Callback() {
                    override fun onError(apiException: Throwable?) {
                        mRootView?.onFail(apiException?.message.toString())
                    }

                    override fun onSuccess(data: Any?, info: String?) {
                        mRootView?.onWeiBoLoginSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<PhoneLoginBean>() {}.type))
                    }
                })
    }

}
