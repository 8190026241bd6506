/*
 * Receives WeChat payment callbacks: onCreate hands the intent to the shared API object in
 * Constans, and onResp forwards the raw errCode to subscribers as event 17 before closing the
 * activity.
 */
package com.velnenor.magicfootball.wxapi

import android.app.Activity
import android.os.Bundle

import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.utils.Event
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(),IWXAPIEventHandler{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Constans.wx_api!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
    }

    override fun onResp(baseResp: BaseResp) {
        // event type 17: WeChat pay result
        EventBus.getDefault().post(Event(17,baseResp.errCode))
        finish()
    }
}
