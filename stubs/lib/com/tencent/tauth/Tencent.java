// Stand-in for the QQ open SDK's Tencent (sign-in and share). No QQ app or server is reachable here:
// login() and shareToQQ() start nothing and never report a result by themselves.
// A result reaches a listener only through onActivityResultData/handleResultData, taken from the
// Intent the caller (a test) passes: extra "qq_result" (a JSON object string, e.g.
// {"openid":..,"access_token":..,"expires_in":..}) -> onComplete(JSONObject); "qq_error" (message)
// -> onError; boolean "qq_cancel" -> onCancel. Each result is delivered once (the extra is removed).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final String TAG = "Tencent";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Both codes are ignored here, unlike the SDK, which uses requestCode to tell a login result
     * from a share result.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return handleResultData(data, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || listener == null) {
            return false;
        }
        if (data.hasExtra("qq_result")) {
            String json = data.getStringExtra("qq_result");
            data.removeExtra("qq_result");
            try {
                listener.onComplete(new JSONObject(json));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad result", json));
            }
            return true;
        }
        if (data.hasExtra("qq_error")) {
            String message = data.getStringExtra("qq_error");
            data.removeExtra("qq_error");
            listener.onError(new UiError(-1, message, null));
            return true;
        }
        if (data.getBooleanExtra("qq_cancel", false)) {
            data.removeExtra("qq_cancel");
            listener.onCancel();
            return true;
        }
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Log.w(TAG, "QQ login (app " + appId + ", scope " + scope + ") is not available here");
        return -1;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setAccessToken(String token, String expiresInSeconds) {
        this.accessToken = token;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.w(TAG, "QQ share of \"" + params.getString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE)
                + "\" is not available here");
    }
}
