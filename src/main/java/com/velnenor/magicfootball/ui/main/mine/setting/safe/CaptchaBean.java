/*
 * Wraps the single token string that Gson reads from the captcahaToken key.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaptchaBean implements Serializable {
  @SerializedName("captcahaToken")
  public String captcahaToken;
}
