/*
 * Loads team info for one id and hands it to the attached view. getData posts a JSON body holding
 * only the id to UrlUtils.competitions_game through Net. On success the result goes to
 * onDataSuccess; on error the message goes to onFail.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class TeamInfoPresenter(context: Context) : BaseKPresenter<TeamInfoContract.View>(context), TeamInfoContract.Presenter {
    override fun getData(id: Int) {
        val map = HashMap<String, Any>()
        map["id"] = id
        Net.postJson(
            mContext,UrlUtils.competitions_game,map,object : Net.Callback()
            {
                override fun onSuccess(data: Any?,info:String?) {
                    // The untyped data is re-serialized with fastjson, then parsed into
                    // TeamInfoBean through a Gson TypeToken. Nothing is delivered if mRootView is
                    // null.
                    mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data), object : TypeToken<TeamInfoBean>() {}.type))

                }

                override fun onError(apiException: Throwable?) {
                    // A null message becomes the literal text "null", because toString on a null
                    // String? gives that.
                    mRootView?.onFail(apiException?.message.toString())
                }
            }
        )
    }

}
