/*
 * Receives WeChat SDK callbacks for this app: onCreate passes the launching intent to the shared
 * API object held in Constans, and that object dispatches the result to onResp. A successful login
 * response is handed to the rest of the app as an EventBus event, and every response ends with the
 * activity finishing itself.
 */
package com.velnenor.magicfootball.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log

import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.utils.Event
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

class WXEntryActivity:Activity() ,IWXAPIEventHandler{
    override fun onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)
        // Constans.wx_api must already be set when WeChat opens this activity, since the !! throws
        // on null.
        Constans.wx_api!!.handleIntent(intent,this)
    }

    override fun onReq(baseReq:BaseReq){
    }

    override fun onResp(resp:BaseResp){
        when(resp.errCode){
            BaseResp.ErrCode.ERR_OK -> {
                Log.i("WXTest","onResp OK")
                // The type 2 branch posts nothing; any other type posts a code only when the
                // response is a SendAuth.Resp.
                when(resp.type){
                    2 -> {
                        /**
                         * 分享回调
                         */
                    }
                    else -> {
                        /**
                         * 登录回调
                         */
                        if(resp is SendAuth.Resp){
                            var code = resp.code
                            // event type 1: WeChat login code
                            EventBus.getDefault().post(Event(1,code))
                            Log.i("WXTest","onResp code = $code")
                        }
                    }
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL ->{
                Log.i("WXTest","onResp ERR_USER_CANCEL ")
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED ->{
                Log.i("WXTest","onResp ERR_AUTH_DENIED")
            }
            else ->{
                Log.i("WXTest","onResp default errCode ${resp.errCode}")
            }
        }
        // This runs after every errCode branch, so the activity closes after a single response.
        finish()
    }
}
