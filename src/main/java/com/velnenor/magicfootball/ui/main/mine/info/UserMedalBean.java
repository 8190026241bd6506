/*
 * Gson model of one medal record: ids for the record, user and medal, status and schedule as ints,
 * two timestamps, and the medal's name, image and description strings.
 */
package com.velnenor.magicfootball.ui.main.mine.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMedalBean implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("userId")
    public int userId;

    @SerializedName("medalId")
    public int medalId;

    /**
     * obtainTime and createTime are longs, so values beyond the int range still fit.
     */
    @SerializedName("obtainTime")
    public long obtainTime;

    @SerializedName("status")
    public int status;

    @SerializedName("createTime")
    public long createTime;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("description")
    public String description;

    @SerializedName("schedule")
    public int schedule;
}
