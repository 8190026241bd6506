/*
 * Loads list data through Net.getData and hands parsed beans to the view. Both calls follow one
 * pattern: send an empty parameter map, turn the returned data into JSON text with fastjson, parse
 * it into the target bean with Convert, and report errors through onFail.
 */
package com.velnenor.magicfootball.ui.main.list

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class ListPresenter(context: Context) : BaseKPresenter<ListContract.View>(context), ListContract.Presenter {

    override fun getInfo() {
        val map= HashMap<String,Any>()
        Net.getData(mContext, UrlUtils.list_info,map,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // A null payload is forwarded as null instead of being parsed, which is why
                // onInfoSuccess takes a nullable bean.
                if(data==null){
                    mRootView?.onInfoSuccess(null)
                }else{
                    mRootView?.onInfoSuccess(Convert.fromJson(JSON.toJSONString(data),object : TypeToken<ListInfoBean>() {}.type))

                }
            }

            override fun onError(apiException: Throwable?) {
                // If the exception or its message is null, toString yields the text null, so the
                // view receives the string null rather than an empty message.
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }

    override fun getMyInfo(id:Int) {
        val map= HashMap<String,Any>()
        // The user id is appended straight onto the URL, so id 12 adds 12 to the end of
        // list_myinfo.
        Net.getData(mContext, UrlUtils.list_myinfo+id,map,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // Here the data goes straight to parsing, without the null branch that getInfo
                // uses.
                mRootView?.onMyInfoSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<MyListInfoBean>() {}.type))
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
