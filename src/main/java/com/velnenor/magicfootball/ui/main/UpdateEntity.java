package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The newest app version the server offers.
 */
public class UpdateEntity implements Serializable {
    @SerializedName("versionCode")
    public int versionCode;
}
