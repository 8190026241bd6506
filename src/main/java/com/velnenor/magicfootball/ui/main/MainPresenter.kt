/*
 * Fetches main-screen data from the server and hands each result to the attached view. Every
 * method builds a parameter map, calls Net with an endpoint from UrlUtils, and on success turns
 * the untyped response data back into a JSON string with fastjson so Convert.fromJson can parse it
 * into the matching bean via a Gson TypeToken. Errors go to the view's onFail. When mRootView is
 * null, the result or error is dropped.
 */
package com.velnenor.magicfootball.ui.main

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean

class MainPresenter constructor(context: Context) : BaseKPresenter<MainContract.View>(context),
    MainContract.Presenter {
    override fun getVersionData() {
        // Empty map: this request sends no parameters.
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.version, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onVersionDataSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<UpdateEntity>() {}.type)
                )
            }

            override fun onError(apiException: Throwable?) {
                // The safe call yields null for a missing exception or message, and toString turns
                // that into the text "null", so onFail always gets a string.
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun getReleaseInfo() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.ext, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onReleaseInfoSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<ReleaseInfoBean>() {}.type)
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun saveOnLineTime(time: Int) {
        // This is the only request here that carries a parameter and the only one sent with
        // postJson instead of getData.
        val map = HashMap<String, Any>()
        map["time"] = time
        Net.postJson(mContext, UrlUtils.online, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // Same round trip as the other methods: data is serialized, then parsed as
                // TimeResultBean.
                mRootView?.onSaveTimeSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<TimeResultBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun getUserInfo() {
        val map = HashMap<String, Any>()
        // The user info request also sends no parameters, so the server side determines the user.
        Net.getData(mContext, UrlUtils.myinfo, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onUserInfoSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<MineInfoBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun getConfig() {
        val map = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.custom_config, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onCofigSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<CustomConfigBean>() {}.type)
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
