/*
 * Holds one library content entry parsed by Gson, each field filled from the JSON key in its
 * annotation; absent keys leave ints at zero and strings null.
 */
package com.velnenor.magicfootball.ui.main.score.library;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LibraryContentBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("logo")
    public String logo;
    @SerializedName("nameZh")
    public String nameZh;
    @SerializedName("nameEn")
    public String nameEn;
    @SerializedName("area")
    public int area;
    @SerializedName("fifaRank")
    public int fifaRank;
    @SerializedName("areaRank")
    public int areaRank;
    @SerializedName("fifaPoint")
    public int fifaPoint;
}
