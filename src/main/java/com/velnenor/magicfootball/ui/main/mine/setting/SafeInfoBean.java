/*
 * Carries two string values, account and push, that Gson maps from JSON; the class is serializable
 * as a whole.
 */
package com.velnenor.magicfootball.ui.main.mine.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SafeInfoBean implements Serializable {
  @SerializedName("account")
  public String account;
  @SerializedName("push")
  public String push;
}
