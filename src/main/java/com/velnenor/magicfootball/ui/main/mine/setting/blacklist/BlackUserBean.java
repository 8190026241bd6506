/*
 * One blacklisted user entry, with the user id as an int and the nickname and image as strings,
 * filled by Gson.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.blacklist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlackUserBean implements Serializable {
  @SerializedName("nickname")
  public String nickname;
  @SerializedName("userId")
  public int userId;
  @SerializedName("userImg")
  public String userImg;
}
