/*
 * Carries the enabled and hasTopicRight flags and a registerDay count (29 in the sample), plus
 * nickname, userId and userImg, which the sample omits; a missing key leaves its field false, 0 or
 * null.
 */
package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReleaseInfoBean implements Serializable {

    /**
     * enabled : true
     * hasTopicRight : true
     * registerDay : 29
     */

    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("hasTopicRight")
    public boolean hasTopicRight;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("registerDay")
    public int registerDay;
    @SerializedName("userId")
    public int userId;
    @SerializedName("userImg")
    public String userImg;
}
