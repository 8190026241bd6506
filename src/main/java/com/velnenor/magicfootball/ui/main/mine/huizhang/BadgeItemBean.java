package com.velnenor.magicfootball.ui.main.mine.huizhang;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A medal: hasMedal 1 when owned (obtainTime is when), schedule out of goal is the progress.
 */
public class BadgeItemBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("image")
    public String image;
    @SerializedName("hasMedal")
    public int hasMedal;
    /**
     * Progress is schedule/goal, so 3 of 10 is 30%; a goal of 0 must be guarded before dividing.
     */
    @SerializedName("schedule")
    public int schedule;
    @SerializedName("goal")
    public int goal;
    /**
     * Carries meaning only when hasMedal is 1.
     */
    @SerializedName("obtainTime")
    public long obtainTime;
}
