/*
 * Fetches one badge's detail by posting id, and userId when it is non-zero, to the medals detail
 * endpoint. The untyped response data is turned back into a JSON string with fastjson, then parsed
 * into BadgeDetailBean through a Gson type token. The result reaches the view only if one is still
 * attached.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class MedalsDetailPresenter(context:Context) : BaseKPresenter<MedalsDetailContract.View>(context),MedalsDetailContract.Presenter{
  override fun getData(id: Int, userId: Int) {
      val params = HashMap<String, Any>()
      params["id"] = id
      // A userId of 0 leaves the key out of the request entirely.
      if (userId!=0){
          params["userId"] = userId
      }


      Net.postJson(mContext, UrlUtils.medals_detail, params, object : Net.Callback() {
          override fun onSuccess(data: Any?, info: String?) {
              // If the view has been detached, the response is dropped.
              mRootView?.let {
                  // The callback hands over an untyped object, so it is serialized and parsed
                  // again to get a typed bean.
                  val jsonString = JSON.toJSONString(data)
                  val type = object : TypeToken<BadgeDetailBean>() {}.type
                  val bean = Convert.fromJson<BadgeDetailBean>(jsonString, type)
                  it.onDataSuccess(bean)
              }
          }

          override fun onError(apiException: Throwable?) {}

      })

  }

}
