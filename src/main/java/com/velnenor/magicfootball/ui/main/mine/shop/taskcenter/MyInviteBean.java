/*
 * The user's invite summary as Gson maps it: code and URL strings, counts and amounts as ints, and
 * an endTime held as a long.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyInviteBean implements Serializable {
  @SerializedName("amount")
  public int amount;
  /**
   * Held as a long rather than an int, so values beyond the int range still fit.
   */
  @SerializedName("endTime")
  public long endTime;
  @SerializedName("inviteCode")
  public String inviteCode;
  @SerializedName("inviteCount")
  public int inviteCount;
  @SerializedName("inviteId")
  public int inviteId;
  @SerializedName("inviteSuccess")
  public int inviteSuccess;
  @SerializedName("inviteUrl")
  public String inviteUrl;
  @SerializedName("profit")
  public int profit;
}
