/*
 * Holds a payment request object that Gson reads from PayBean's payFormString: app, partner and
 * prepay ids, nonce, package, sign data and return codes. Every field is a string except
 * timeStamp.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WechatBean implements Serializable {
  @SerializedName("appId")
  public String appId;
  @SerializedName("nonceStr")
  public String nonceStr;
  /**
   * Bound to the JSON key packAge with that exact casing; Gson matches keys case-sensitively.
   */
  @SerializedName("packAge")
  public String packAge;
  @SerializedName("partnerId")
  public String partnerId;
  @SerializedName("paySign")
  public String paySign;
  @SerializedName("prepayId")
  public String prepayId;
  @SerializedName("resultCode")
  public String resultCode;
  @SerializedName("returnCode")
  public String returnCode;
  @SerializedName("returnMsg")
  public String returnMsg;
  @SerializedName("signType")
  public String signType;
  /**
   * A long, unlike the other fields, so Gson reads a JSON number here.
   */
  @SerializedName("timeStamp")
  public long timeStamp;
}
