/*
 * Loads a user's post list for the dynamic tab and returns it to DynamicContract.View. The request
 * carries userId, type and topicId. The response goes through a fastjson-to-Gson round trip to
 * become List<PostBean>. Results and errors reach the view only while mRootView is set.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.dynamic

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean

class DynamicPresenter (context: Context) : BaseKPresenter<DynamicContract.View>(context) ,DynamicContract.Presenter{
    override fun getData(id:Int,type: Int, pageNo: Int) {
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = id
        params["type"] = type
        // DynamicFragment passes the last item's topicId here as pageNo, so this value works as a
        // cursor.
        params["topicId"] = pageNo
        Net.postJson(mContext, UrlUtils.users_list, params, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // Re-serializing the Any? payload lets Convert parse it into the exact generic
                // type that the TypeToken captures.
                mRootView?.onDataSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<PostBean>>() {}.type
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onNetWorkFail(apiException)
            }

        })
    }
}
