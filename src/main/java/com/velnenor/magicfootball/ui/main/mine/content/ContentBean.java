package com.velnenor.magicfootball.ui.main.mine.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A topic in the user's own lists (posts, articles, favourites, comments). mainImg may hold several
 * comma-separated URLs; price is in cents; the reply* fields are set in the comment list.
 */
public class ContentBean implements Serializable {
    @SerializedName("topicId")
    public int topicId;
    @SerializedName("favouritesId")
    public int favouritesId;
    @SerializedName("title")
    public String title;
    /**
     * Several URLs may be joined by commas, so split the value before loading a single image.
     */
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
     * Spelt replayCount in the response; the key must match.
     */
    @SerializedName("replayCount")
    public int replayCount;
    @SerializedName("likeCount")
    public int likeCount;
    /**
     * These fields stay 0 or null outside the comment list.
     */
    @SerializedName("replyId")
    public int replyId;
    @SerializedName("replyContent")
    public String replyContent;
    @SerializedName("replyReplyCount")
    public int replyReplyCount;
    @SerializedName("replyLikeCount")
    public int replyLikeCount;

    /**
     * Ticked in the favourites edit mode; client-side only.
     */
    public boolean isChecked;
}
