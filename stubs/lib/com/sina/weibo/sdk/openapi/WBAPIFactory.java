// Stand-in for the Weibo SDK's WBAPIFactory. No Weibo app or server is reachable here: authorize()
// and shareMessage() grant or send nothing by themselves. authorizeCallback() answers a pending
// authorize() only from the Intent the caller (a test) passes: extras "wb_token" and "wb_uid" ->
// onComplete; "wb_error" (message) -> onError; otherwise, with resultCode RESULT_CANCELED, onCancel.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new WBAPI();
    }

    private static class WBAPI implements IWBAPI {
        private AuthInfo authInfo;
        private WbAuthListener pending;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public void authorize(WbAuthListener listener) {
            pending = listener;
            Log.w("WBAPI", "Weibo authorisation for app " + authInfo.getAppKey() + " is not available here");
        }

        @Override
        public void authorizeCallback(int requestCode, int resultCode, Intent data) {
            if (pending == null) {
                return;
            }
            WbAuthListener listener = pending;
            if (data != null && data.hasExtra("wb_token") && data.hasExtra("wb_uid")) {
                pending = null;
                listener.onComplete(new Oauth2AccessToken(data.getStringExtra("wb_token"), data.getStringExtra("wb_uid")));
            } else if (data != null && data.hasExtra("wb_error")) {
                pending = null;
                listener.onError(new UiError(-1, data.getStringExtra("wb_error"), null));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                pending = null;
                listener.onCancel();
            }
        }

        @Override
        public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
            Log.w("WBAPI", "Weibo share for app " + authInfo.getAppKey() + " is not available here");
        }
    }
}
