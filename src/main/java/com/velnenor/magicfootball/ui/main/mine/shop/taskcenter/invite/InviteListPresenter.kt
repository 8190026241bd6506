/*
 * Loads a user's invite summary and invite list with GET requests, and submits a withdrawal for
 * one invite with a JSON POST. Each result goes to the attached view through its callback. Both
 * GET callbacks stop early if no view is attached. They then turn the untyped response back into
 * JSON text and parse it into a typed bean. The onError handlers are empty, so the view receives
 * nothing when a request fails.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.invite

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.MyInviteBean

class InviteListPresenter(context: Context) : BaseKPresenter<InviteListContract.View>(context), InviteListContract.Presenter {

    override fun getData() {
        val hashMap = hashMapOf<String, Any>()
        // No query parameters are sent; the map is passed empty.
        Net.getData(mContext, UrlUtils.invite_info, hashMap,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // Nothing to parse for when the view is gone
                if (mRootView == null) return
                // The response arrives as a plain Object. Writing it back out as JSON text lets
                // Convert rebuild it as a MyInviteBean.
                val jsonToString = JSON.toJSONString(data)
                // An anonymous TypeToken subclass keeps the full target type at runtime, and the
                // Convert parser needs that type.
                val type = object : TypeToken<MyInviteBean>() {}.type
                val myInviteBean = Convert.fromJson<MyInviteBean>(jsonToString,type)
                mRootView?.onDataSuccess(myInviteBean)
            }

            override fun onError(apiException: Throwable?) {

            }
        })

    }

    override fun withDraw(inviteId :Int) {
        val hashMap = hashMapOf<String, Any>()
        // The request body carries only the invite id, under the key "inviteId".
        hashMap.put("inviteId",inviteId)
        Net.postJson(mContext, UrlUtils.invite_withdrawal, hashMap,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // The view receives the server's message text, not the response data.
                mRootView?.onWithDrawSuccess(info!!)

            }

            override fun onError(apiException: Throwable?) {

            }
        })

    }

    override fun inviteList() {
        val hashMap = hashMapOf<String, Any>()
        Net.getData(mContext, UrlUtils.invite_list, hashMap,object :Net.Callback(){
            override fun onSuccess(data: Any?, info: String?) {
                // Nothing to parse for when the view is gone
                if (mRootView == null) return
                val jsonToString = JSON.toJSONString(data)
                // This follows the same round trip as getData, but targets InviteListBean.
                val type = object : TypeToken<InviteListBean>() {}.type
                val inviteListBean = Convert.fromJson<InviteListBean>(jsonToString,type)
                mRootView?.onInviteListSuccess(inviteListBean)

            }

            override fun onError(apiException: Throwable?) {

            }
        })

    }
}
