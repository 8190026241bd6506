/*
 * Loads the odds list from the odds_frtn endpoint and passes it to the attached view. The response
 * data is turned back into JSON with fastjson, then parsed with a Gson TypeToken into a list of
 * RightContentBean. Errors send the exception message to onFail.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class RightTwoPresenter(context: Context) : BaseKPresenter<RightTwoContract.View>(context), RightTwoContract.Presenter {
    //获取数据
    override fun getData(page: Int) {
        // The page argument is not put into params, so the request carries no parameters.
        val params = HashMap<String,Any>()
        Net.getData(mContext, UrlUtils.odds_frtn,params,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                val json = JSON.toJSONString(data)
                mRootView?.onDataSuccess(Convert.fromJson(json,object : TypeToken<List<RightContentBean>>() {}.type))
            }

            override fun onError(apiException: Throwable?) {
                // A null exception reaches onFail as the text "null".
                mRootView?.onFail("${apiException?.message}")
            }
        })
    }
}
