/*
 * Loads the shop's goods list and submits exchanges, reporting to BillShopContract.View. getData
 * turns an int into the "type" request value, posts to goods_list and hands the parsed
 * List<ShenJiQuanBean> to onDataSuccess. exChange posts the good id and contact to goods_exchange
 * and passes the server's info text to onExChangeSuccess. Both results reach the view only while
 * mRootView is non-null.
 */
package com.velnenor.magicfootball.ui.main.mine.shop

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils

/**
 * 卡券P
 */
class BillShopPresenter(context: Context) : BaseKPresenter<BillShopContract.View>(context), BillShopContract.Presenter {

    override fun getData(type: Int) {
        val hashMap = HashMap<String, Any>()
        // Type 1 maps to "sj". Any other value, such as 0 or 2, maps to "coupon".
        if (type == 1) {
            hashMap["type"] = "sj"
        } else {
            hashMap["type"] = "coupon"
        }

        Net.postJson(mContext, UrlUtils.goods_list, hashMap, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    // fastjson writes the response data back to a JSON string, and Convert parses
                    // it with a TypeToken so the ShenJiQuanBean element type survives generic
                    // erasure.
                    val sCardBean: List<ShenJiQuanBean> = Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<List<ShenJiQuanBean>>() {}.type
                    )
                    it.onDataSuccess(sCardBean)
                }
            }

            // Failures produce no view callback.
            override fun onError(apiException: Throwable?) {
            }
        })
    }

    override fun exChange(id: Int, contact: String) {
        val hashMap = hashMapOf<String, Any>()
        hashMap["goodId"] = id
        hashMap["contact"] = contact

        Net.postJson(mContext, UrlUtils.goods_exchange, hashMap, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.let {
                    // The view receives the response's info text, not its data.
                    it.onExChangeSuccess(info!!)

                }
            }

            override fun onError(apiException: Throwable?) {

            }

        })
    }

}
