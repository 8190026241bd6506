/*
 * Bank details mapped by Gson: a status code and message beside the bank's name, code and two logo
 * strings.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankInfoBean implements Serializable {
  @SerializedName("bLogo")
  public String bLogo;
  @SerializedName("bankCode")
  public String bankCode;
  @SerializedName("bankName")
  public String bankName;
  @SerializedName("msg")
  public String msg;
  @SerializedName("slogo")
  public String slogo;
  /**
   * This stays 0 when the JSON omits the status key.
   */
  @SerializedName("status")
  public int status;
}
