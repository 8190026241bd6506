/*
 * Invite ranking data mapped by Gson: a list of InviteItemBean rows and a message string.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InviteBean implements Serializable {
  @SerializedName("list")
  public List<InviteItemBean> list;

  /**
   * Gson builds one of these per list element; sort, profit and inviteSuccess are ints that
   * default to 0 when absent.
   */
  public class InviteItemBean implements Serializable {
    @SerializedName("inviteSuccess")
    public int inviteSuccess;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("profit")
    public int profit;
    @SerializedName("sort")
    public int sort;
    @SerializedName("userId")
    public int userId;
    @SerializedName("userImg")
    public String userImg;
  }

  /**
   * Gson reads this like any other field, because matching goes by key name and not by the order
   * of declaration.
   */
  @SerializedName("message")
  public String message;
}
