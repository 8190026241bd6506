/*
 * Holds a recommended item's id, title, nickname and image string; only id and title appear in the
 * sample, so the other two can be null.
 */
package com.velnenor.magicfootball.ui.main.home.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendInfoBean implements Serializable {


    /**
     * id : 536
     * title : 南京+雅尔达尔+完美啊上电视就
     */

    @SerializedName("image")
    public String image;
    @SerializedName("id")
    public int id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("title")
    public String title;

}
