/*
 * Loads a user's posts by posting userId, type and topicId as JSON to the users_list endpoint,
 * then hands the parsed list or the error to the attached view.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.recommend

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean

class RecommendPresenter constructor(context: Context) : BaseKPresenter<RecommendContract.View>(context), RecommendContract.Presenter {
    override fun getData(id: Int, type: Int, pageNo: Int) {
        var map = hashMapOf<String, Any>()
        map["userId"] = id
        map["type"] = type
        map["topicId"] = pageNo
        Net.postJson(mContext, UrlUtils.users_list, map, object : Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // The untyped data is written back to JSON text with fastjson, then parsed by
                // Convert into a List<PostBean>; ?. drops the result when no view is attached.
                mRootView?.onDataSuccess(Convert.fromJson(JSON.toJSONString(data),object : TypeToken<List<PostBean>>(){}.type))
            }
            override fun onError(apiException: Throwable?) {
                mRootView?.onNetWorkFail(apiException)
            }
        })
    }
}
