/*
 * Holds one record parsed from JSON by Gson, where each @SerializedName key fills the matching
 * field. The record has ids, type, icon, reason, amounts and a creation time, plus an optional
 * nested ShenJiTopicBean with the title, teams, start time, plan amount and game count.
 * Serializable lets the whole record, topic included, be passed through Java serialization.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 神机模型
 */
public class ShenJiBean implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("userId")
    public int userId;
    @SerializedName("bizId")
    public int bizId;
    @SerializedName("type")
    public String type;
    @SerializedName("icon")
    public String icon;
    @SerializedName("reason")
    public String reason;
    @SerializedName("comments")
    public String comments;
    @SerializedName("amount")
    public int amount;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("amountStr")
    public String amountStr;
    @SerializedName("num")
    public int num;
    @SerializedName("topic")
    public ShenJiTopicBean topic;

    /**
     * As a non-static inner class, each instance keeps a reference to its enclosing ShenJiBean,
     * and Java serialization writes that along with it.
     */
    public class ShenJiTopicBean implements Serializable {

        @SerializedName("topicId")
        public int topicId;
        @SerializedName("title")
        public String title;
        @SerializedName("mainImg")
        public String mainImg;
        @SerializedName("home")
        public String home;
        @SerializedName("away")
        public String away;
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("planAmount")
        public int planAmount;
        @SerializedName("gameNum")
        public int gameNum;
    }
}
