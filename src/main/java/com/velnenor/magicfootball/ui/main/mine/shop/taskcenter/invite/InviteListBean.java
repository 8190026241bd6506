/*
 * Gson maps this into two lists: InviterBean entries for invited users and ScheduleBean steps,
 * each step an amount with a boolean status.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.invite;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InviteListBean implements Serializable {

  public class InviterBean implements Serializable {
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("inviteUserId")
    public int inviteUserId;
    @SerializedName("nickname")
    public String nickname;
    /**
     * This status is an int, unlike the boolean status of ScheduleBean below; the two are separate
     * fields.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("userImg")
    public String userImg;
  }

  @SerializedName("list")
  public List<InviterBean> list;

  public class ScheduleBean implements Serializable {
    @SerializedName("amount")
    public int amount;
    /**
     * Gson expects true or false in the JSON and leaves false when the key is missing.
     */
    @SerializedName("status")
    public boolean status;
  }

  @SerializedName("schedule")
  public List<ScheduleBean> schedule;
}
