// Stand-in for CretinAutoUpdateLibrary's DownloadInfo: the update described by the checked JSON.
package com.cretin.www.cretinautoupdatelibrary.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

    private int prodVersionCode;
    private String prodVersionName;
    private String apkUrl;
    private String updateLog;
    private int forceUpdateFlag;
    private String hasAffectCodes;

    /** Reads versionCode, versionName, apkUrl, updateLog, forceUpdateFlag, hasAffectCodes. */
    public static DownloadInfo parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        DownloadInfo info = new DownloadInfo();
        info.prodVersionCode = o.optInt("versionCode");
        info.prodVersionName = o.optString("versionName");
        info.apkUrl = o.optString("apkUrl");
        info.updateLog = o.optString("updateLog");
        info.forceUpdateFlag = o.optInt("forceUpdateFlag");
        info.hasAffectCodes = o.optString("hasAffectCodes");
        return info;
    }

    public int getProdVersionCode() {
        return prodVersionCode;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public String getHasAffectCodes() {
        return hasAffectCodes;
    }
}
