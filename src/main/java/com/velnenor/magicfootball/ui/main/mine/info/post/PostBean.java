/*
 * Gson model of one post or topic: its ids and type, title, two timestamps plus a day string, home
 * and away names, plan type and amount, price, tag, counters for likes and replies, game count,
 * league and main image.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostBean implements Serializable {
    @SerializedName("topicId")
    public int topicId;

    @SerializedName("topicType")
    public int topicType;

    @SerializedName("title")
    public String title;

    /**
     * startTime and createTime are longs, while createTimeDay carries a separate string form.
     */
    @SerializedName("startTime")
    public long startTime;

    @SerializedName("createTime")
    public long createTime;

    @SerializedName("createTimeDay")
    public String createTimeDay;

    @SerializedName("home")
    public String home;

    @SerializedName("away")
    public String away;

    @SerializedName("planType")
    public String planType;

    /**
     * price is an int here, whereas TopicBean declares price as a String.
     */
    @SerializedName("price")
    public int price;

    @SerializedName("tag")
    public String tag;

    @SerializedName("likeCount")
    public int likeCount;

    @SerializedName("replayCount")
    public int replayCount;

    @SerializedName("gameNum")
    public int gameNum;

    @SerializedName("planAmount")
    public int planAmount;

    @SerializedName("league")
    public String league;

    @SerializedName("mainImg")
    public String mainImg;
}
