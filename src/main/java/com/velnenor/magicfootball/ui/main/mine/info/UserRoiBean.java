/*
 * Pairs an integer roi value with a string tag, both read by Gson.
 */
package com.velnenor.magicfootball.ui.main.mine.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRoiBean implements Serializable {
    @SerializedName("roi")
    public int roi;

    @SerializedName("tag")
    public String tag;
}
