/*
 * One coin record mapped by Gson. It has the same top-level fields as BillBean, but an optional
 * topic object of type ShenJiTopicBean takes the place of a match.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoinBean implements Serializable {
  @SerializedName("amount")
  public int amount;
  @SerializedName("bizId")
  public int bizId;
  @SerializedName("comments")
  public String comments;
  @SerializedName("createTime")
  public long createTime;
  @SerializedName("icon")
  public String icon;
  @SerializedName("id")
  public int id;
  @SerializedName("num")
  public int num;
  @SerializedName("reason")
  public String reason;

  /**
   * Holds the linked topic: team names, main image and title strings, the game number, ids, type
   * and planAmount as ints, and a startTime long.
   */
  public class ShenJiTopicBean implements Serializable {
    @SerializedName("away")
    public String away;
    @SerializedName("gameNum")
    public int gameNum;
    @SerializedName("home")
    public String home;
    @SerializedName("mainImg")
    public String mainImg;
    @SerializedName("planAmount")
    public int planAmount;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("title")
    public String title;
    @SerializedName("topicId")
    public int topicId;
    @SerializedName("topicType")
    public int topicType;
  }

  /**
   * This is null when the record has no topic key, so check it before reading the topic data.
   */
  @SerializedName("topic")
  public ShenJiTopicBean topic;
  @SerializedName("type")
  public String type;
  @SerializedName("userId")
  public int userId;
}
