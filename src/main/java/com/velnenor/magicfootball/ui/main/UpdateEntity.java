package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The newest app version the server offers, handed whole (as JSON) to the update library.
 */
public class UpdateEntity implements Serializable {
    /**
     * The keys are the JSON names the update library reads, so renaming one changes what it
     * receives.
     */
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("versionName")
    public String versionName;
    @SerializedName("apkUrl")
    public String apkUrl;
    @SerializedName("updateLog")
    public String updateLog;
    /**
     * Numbers default to 0 and strings to null when a key is absent.
     */
    @SerializedName("forceUpdateFlag")
    public int forceUpdateFlag;
    @SerializedName("hasAffectCodes")
    public String hasAffectCodes;
}
