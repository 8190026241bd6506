/*
 * Fetches one page of exchange records by posting pageNo to exchange_list, then reports the result
 * to ChangeRecordContract.View. Results reach the view only while mRootView is non-null.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.change

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class ChangeRecordPresenter(context: Context) : BaseKPresenter<ChangeRecordContract.View>(context),
    ChangeRecordContract.Presenter {
    override fun getData(page: Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["pageNo"] = page

        Net.postJson(mContext, UrlUtils.exchange_list, hashMap, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    // fastjson writes the data back to JSON, and Convert parses it with a
                    // TypeToken so the RecordBean element type is kept.
                    val cardBean: List<RecordBean> = Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<RecordBean>>() {}.type
                    )
                    it.onDataSuccess(cardBean)
                }
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.let {
                    // If the exception or its message is null, the view receives the string
                    // "null", because toString on a null String? returns "null".
                    it.onFail(apiException?.message.toString())
                }
            }
        })
    }

}
