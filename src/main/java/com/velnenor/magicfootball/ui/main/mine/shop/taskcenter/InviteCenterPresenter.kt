/*
 * Implements the invite center requests with Net. Each method builds a parameter map, sends it
 * with getData or postJson, and hands the result to the attached view. Responses are converted in
 * two steps: fastjson turns the untyped data back into a JSON string, then Convert.fromJson parses
 * it with a Gson TypeToken into the target bean. Every callback goes through mRootView?., so a
 * result that arrives while no view is attached is dropped. Every error becomes onFail with an
 * empty message, and the throwable is not passed on.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.velnenor.magicfootball.base.BaseKPresenter
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.Net
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean

class InviteCenterPresenter(context: Context) :
    BaseKPresenter<InviteCenterContract.View>(context), InviteCenterContract.Presenter {
    override fun getData() {
        // The summary request sends no parameters.
        val map: MutableMap<String, Any> = HashMap()
        Net.getData(mContext, UrlUtils.invite_info, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onDataSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<MyInviteBean>() {}.type
                    ) as MyInviteBean
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }
    override fun getList(type:String,pageNo:Int) {

        val map: MutableMap<String, Any> = HashMap()
        // The type and pageNo values are posted unchanged as a JSON body to invite_rank, so the
        // caller decides which page comes first.
        map["type"] = type
        map["pageNo"] = pageNo
        Net.postJson(mContext, UrlUtils.invite_rank, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                mRootView?.onListSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<InviteBean>() {}.type
                    ) as InviteBean
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }
    override fun shareTo(id: Int, type: String) {

        // The map stays empty, so no parameters are sent. The type argument is only handed back to
        // the view together with the parsed ShareInfoBean.
        val map: MutableMap<String, Any> = HashMap()

        Net.getData(mContext, UrlUtils.share_invite, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {

                mRootView?.onShareInfoSuccess(
                    Convert.fromJson(
                        JSON.toJSONString(data),
                        object : TypeToken<ShareInfoBean>() {}.type
                    ) as ShareInfoBean,
                    type
                )
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

    override fun withDraw(inviteId:Int) {
        val map: MutableMap<String, Any> = HashMap()
        // Only inviteId is posted. On success the message comes from the callback's info, not from
        // data.
        map["inviteId"] = inviteId
        Net.postJson(mContext, UrlUtils.invite_withdrawal, map, object : Net.Callback() {
            override fun onSuccess(data: Any?, info: String?) {
                // A success with a null message passes an empty string.
                mRootView?.onWithDrawSuccess(info ?: "")
            }

            override fun onError(apiException: Throwable?) {
                mRootView?.onFail("")
            }
        })
    }

}
