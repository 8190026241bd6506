/*
 * Sends the edit-profile requests through Net and hands each reply to the attached view. Every
 * method builds its parameters, starts the request with a callback, and on success converts the
 * loosely typed reply into the type the view expects. With no attached view, mRootView is null and
 * the result is dropped. Errors go to onFail, except for the exchange request, which reports
 * through onPayFail.
 */
package com.velnenor.magicfootball.ui.main.mine.editinfo

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import org.json.JSONObject
import java.io.File

class EditInfoPresenter(context: Context) : BaseKPresenter<EditInfoContract.View>(context), EditInfoContract.Presenter{

    override fun upLoadPic(filelist: List<File>) {
        Net.postImageByJson(mContext, UrlUtils.upload,
                filelist, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The reply arrives untyped, so it is written back to JSON with fastjson and then
                // read again with Gson into a list of upload beans.
                mRootView?.onUpLoadSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<List<ImageUploadBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun upLoadInfo(userImg: String, nickname: String, sex: String, brief: String) {
        val hashMap = hashMapOf<String, Any>()
        hashMap["userImg"] = userImg
        hashMap["nickname"] = nickname
        hashMap["sex"] = sex
        hashMap["brief"] = brief
        Net.postJson(mContext, UrlUtils.myinfo, hashMap, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                val json = JSON.toJSONString(data)
                // getInt throws a JSONException when the reply has no status that reads as an int.
                val obj = JSONObject(json)
                mRootView?.onUpLoadInfoSuccess(info!!, obj.getInt("status"))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun getInfo() {
       // No parameters are sent with the profile request.
       val hashMap = hashMapOf<String, Any>()
        Net.getData(mContext,UrlUtils.editInfo,hashMap,object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // Same round trip as upLoadPic, this time read into a single InfoStatusBean.
                mRootView?.onInfoSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<InfoStatusBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun touBi(num: Int) {
        val hashMap = hashMapOf<String, Any>()
        // The count is sent as the only field of the JSON body.
        hashMap["num"] = num
        Net.postJson(mContext, UrlUtils.sjExchange, hashMap, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onTouBiSuccess(info!!)
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onPayFail(apiException?.message.toString())
            }
        })
    }
}
