/*
 * Checks a nickname with the server and passes the parsed reply to the attached view, ignoring
 * replies for names that have since been replaced.
 */
package com.velnenor.magicfootball.ui.main.mine.editinfo.nickname

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class EditNickNamePresenter(context: Context) : BaseKPresenter<EditNickNameContract.View>(context), EditNickNameContract.Presenter{

    // The name of the latest check; replies for earlier names are dropped.
    private var lastName = ""

    override fun checkNickName(name: String) {
        // Set before the request goes out, so a reply that arrives after a newer call is compared
        // against the newer name.
        lastName = name
        val hashMap = hashMapOf<String,Any>()
        hashMap["name"] = name
        Net.postJson(mContext,UrlUtils.checkName,hashMap,object : Net.Callback(){

            override fun onSuccess(data: Any?, info: String?) {
                if (name != lastName) return
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<ReturnInfoBean>() {}.type))
            }

            // Errors are not filtered by name, so they reach the view for earlier requests too.
            override fun onError(apiException: Throwable?) {
                mRootView?.onFail(apiException?.message.toString())
            }
        })
    }
}
