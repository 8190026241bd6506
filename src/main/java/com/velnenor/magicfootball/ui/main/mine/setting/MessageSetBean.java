/*
 * Holds message and push settings that Gson reads from JSON, each field filled from the key named
 * in its annotation. A key missing from the JSON leaves its field at the Java default: null for
 * the two time strings and 0 for each int flag.
 */
package com.velnenor.magicfootball.ui.main.mine.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageSetBean implements Serializable {
  @SerializedName("messageEndTime")
  public String messageEndTime;
  @SerializedName("messageStartTime")
  public String messageStartTime;
  @SerializedName("messageTime")
  public int messageTime;
  @SerializedName("newPush")
  public int newPush;
  @SerializedName("push")
  public int push;
  @SerializedName("selfActivity")
  public int selfActivity;
  @SerializedName("selfAll")
  public int selfAll;
  @SerializedName("selfFollow")
  public int selfFollow;
  @SerializedName("selfLike")
  public int selfLike;
  @SerializedName("selfReply")
  public int selfReply;
  @SerializedName("selfTopic")
  public int selfTopic;
}
