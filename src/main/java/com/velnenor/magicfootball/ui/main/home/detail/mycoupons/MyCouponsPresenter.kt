/*
 * Fetches the coupon list for a fragment view. getData posts listType and amount as JSON to
 * UrlUtils.coupon_list through Net.postJson, and the callback hands the result to the attached
 * view. The response data is re-serialized with fastjson and then parsed through Convert with a
 * Gson TypeToken into List<MyCouponsBean>.
 */
package com.velnenor.magicfootball.ui.main.home.detail.mycoupons

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

class MyCouponsPresenter(context: Context) : BaseKPresenter<MyCouponsContract.View>(context), MyCouponsContract.Presenter {
    /**
     * @MethodsName  getData
     * @Description 获取优惠券列表
     */
    override fun getData(listType: Int, amount: Int) {
        val map = hashMapOf<String, Any>()
        map.put("listType", listType)
        map.put("amount", amount)
        Net.postJson(mContext, UrlUtils.coupon_list, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                val jsonString = JSON.toJSONString(data)
                val type = object : TypeToken<List<MyCouponsBean>>() {}.type
                // The safe call skips delivery when no view is attached.
                mRootView?.onDataSuccess(Convert.fromJson<List<MyCouponsBean>>(jsonString, type))
            }

            override fun onError(apiException: Throwable?) {
                // Failures reach the view only through onNetWorkFail, and onDataSuccess is not
                // called in that case.
                mRootView?.onNetWorkFail(apiException)
            }

        })

    }


}
