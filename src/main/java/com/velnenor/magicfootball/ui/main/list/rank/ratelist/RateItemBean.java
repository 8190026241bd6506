package com.velnenor.magicfootball.ui.main.list.rank.ratelist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A ranked user: sort is the place, roi the return rate in percent, hasFollow a 0/1 flag.
 */
public class RateItemBean implements Serializable {
    @SerializedName("userId")
    public int userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("userImg")
    public String userImg;
    @SerializedName("sort")
    public int sort;
    /**
     * A whole percent, so 12 means a 12% return; an int carries no fraction.
     */
    @SerializedName("roi")
    public int roi;
    @SerializedName("hasFollow")
    public int hasFollow;
}
