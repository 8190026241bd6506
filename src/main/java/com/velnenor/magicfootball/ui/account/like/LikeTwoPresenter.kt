/*
 * Fetches the saved preference from UrlUtils.preference and hands the decoded LikeBean to the
 * attached view.
 */
package com.velnenor.magicfootball.ui.account.like

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class LikeTwoPresenter(context: Context) : BaseKPresenter<LikeTwoContract.View>(context), LikeTwoContract.Presenter {
    override fun getData() {
        var hashMap = HashMap<String, Any>()
        Net.getData(mContext, UrlUtils.preference, hashMap, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // The untyped data is serialized back to a string with fastjson, then parsed by
                // Convert with a Gson type token into LikeBean. If no view is attached, the safe
                // call drops the result.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<LikeBean>() {}.type))
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

}
