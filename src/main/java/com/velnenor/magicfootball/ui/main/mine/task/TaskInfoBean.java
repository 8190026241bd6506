/*
 * Pairs a coin count with the list of TaskBean entries, both filled by Gson from the coinNum and
 * taskList keys.
 */
package com.velnenor.magicfootball.ui.main.mine.task;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TaskInfoBean implements Serializable {
  @SerializedName("coinNum")
  public int coinNum;
  @SerializedName("taskList")
  public List<TaskBean> taskList;
}
