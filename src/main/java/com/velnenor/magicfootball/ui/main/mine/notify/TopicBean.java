/*
 * Gson model of a topic summary embedded in comment and like notifications: id, image, start time,
 * home and away names, plan amount, title, reply and like counts, and price.
 */
package com.velnenor.magicfootball.ui.main.mine.notify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicBean implements Serializable {
    @SerializedName("topicId")
    public int topicId;

    @SerializedName("mainImg")
    public String mainImg;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("home")
    public String home;

    @SerializedName("away")
    public String away;

    @SerializedName("planAmount")
    public int planAmount;

    @SerializedName("title")
    public String title;

    @SerializedName("replayCount")
    public int replayCount;

    @SerializedName("likeCount")
    public int likeCount;

    /**
     * price is a String here, unlike the int in PostBean, so Gson accepts either a JSON string or
     * a number for it.
     */
    @SerializedName("price")
    public String price;

}
