/*
 * Holds one label: an int type, display text and a logo string; RecommendPeopleBean.label and
 * DetailBean.roiTags are lists of it.
 */
package com.velnenor.magicfootball.ui.main.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagBean implements Serializable {
    /**
     * type : 1
     * tag : 玩家
     * logo : winningStreak
     */

    @SerializedName("type")
    public int type;
    @SerializedName("tag")
    public String tag;
    @SerializedName("logo")
    public String logo;
}
