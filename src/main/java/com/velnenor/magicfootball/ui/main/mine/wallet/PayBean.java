/*
 * An order result mapped by Gson: the order sn, the amount, discount, payment and status ints, and
 * the payment data for each channel.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayBean implements Serializable {
  @SerializedName("aliPayString")
  public String aliPayString;
  @SerializedName("amount")
  public int amount;
  @SerializedName("discount")
  public int discount;
  @SerializedName("orderStatus")
  public int orderStatus;
  /**
   * Gson parses this key as a nested JSON object into a WechatBean, not as a string, despite the
   * key name.
   */
  @SerializedName("payFormString")
  public WechatBean payFormString;
  @SerializedName("payment")
  public int payment;
  @SerializedName("sn")
  public String sn;
}
