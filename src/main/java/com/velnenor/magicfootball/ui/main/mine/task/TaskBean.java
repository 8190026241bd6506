/*
 * One task entry as Gson maps it: the coin reward, progress numbers and finish and status flags
 * are ints, and the text and icon are strings.
 */
package com.velnenor.magicfootball.ui.main.mine.task;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskBean implements Serializable {
  @SerializedName("code")
  public String code;
  @SerializedName("coin")
  public int coin;
  @SerializedName("icon")
  public String icon;
  @SerializedName("id")
  public int id;
  /**
   * This flag is an int rather than a boolean, so it stays 0 when the key is absent.
   */
  @SerializedName("isFinish")
  public int isFinish;
  @SerializedName("name")
  public String name;
  @SerializedName("num")
  public int num;
  @SerializedName("remark")
  public String remark;
  @SerializedName("schedule")
  public int schedule;
  @SerializedName("status")
  public int status;
}
