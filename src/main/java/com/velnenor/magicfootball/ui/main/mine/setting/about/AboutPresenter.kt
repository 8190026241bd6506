/*
 * Requests the server's version info through Net.getData with an empty parameter map. It forwards
 * the parsed UpdateEntity or the error message to the attached view.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.about

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.UpdateEntity

class AboutPresenter(context: Context) : BaseKPresenter<AboutContract.View>(context), AboutContract.Presenter {
    override fun getVersionData() {
        val params = HashMap<String, Any>()
        Net.getData(
                mContext,
                UrlUtils.version,
                params,
                object : Net.Callback() {

                    override fun onSuccess(data: Any?, info: String?) {
                        // The untyped data is serialized to JSON with fastjson, then parsed into
                        // UpdateEntity through the TypeToken type; the safe call on mRootView
                        // skips delivery when no view is attached.
                        mRootView?.onVersionDataSuccess(Convert.fromJson(
                                JSON.toJSONString(data), object :TypeToken<UpdateEntity>(){}.type ))

                    }
                    override fun onError(apiException: Throwable?) {
                        // A null exception still calls onFail, with the text "null", because
                        // toString runs on the null result of the safe call.
                        mRootView?.onFail(apiException?.message.toString())
                    }
                }
        )
    }
}
