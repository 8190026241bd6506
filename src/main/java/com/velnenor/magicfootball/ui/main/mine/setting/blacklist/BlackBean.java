/*
 * One page of a blacklist result: Gson fills the list of BlackUserBean entries along with the page
 * number, page size and total count.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.blacklist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BlackBean implements Serializable {
  /**
   * This is null, not empty, when the JSON has no list key.
   */
  @SerializedName("list")
  public List<BlackUserBean> list;
  @SerializedName("pageNo")
  public int pageNo;
  @SerializedName("pageSize")
  public int pageSize;
  @SerializedName("total")
  public int total;
}
