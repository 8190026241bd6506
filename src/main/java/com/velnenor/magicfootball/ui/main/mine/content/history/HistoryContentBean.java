package com.velnenor.magicfootball.ui.main.mine.content.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A viewed topic. id is the history entry, topicId the topic; price is in cents.
 */
public class HistoryContentBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("topicId")
    public int topicId;
    /**
     * An int code; this class does not define its values.
     */
    @SerializedName("topicType")
    public int topicType;
    @SerializedName("title")
    public String title;
    @SerializedName("mainImg")
    public String mainImg;
    @SerializedName("home")
    public String home;
    @SerializedName("away")
    public String away;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("gameNum")
    public int gameNum;
    @SerializedName("planAmount")
    public int planAmount;
    /**
     * In cents, so 990 is 9.90.
     */
    @SerializedName("price")
    public int price;
    @SerializedName("lossReturn")
    public int lossReturn;

    /**
     * Ticked in the edit mode; client-side only.
     */
    public boolean isChecked;
}
