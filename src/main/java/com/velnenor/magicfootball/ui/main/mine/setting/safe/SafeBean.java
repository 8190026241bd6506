/*
 * Account security details mapped from JSON by Gson: identity and contact strings, a password
 * value held as an int, and a list of linked bank entries as BankBean items.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SafeBean implements Serializable {
  @SerializedName("bank")
  public List<BankBean> bank;
  /**
   * A missing key leaves each of these strings null, so check them before display.
   */
  @SerializedName("idCard")
  public String idCard;
  @SerializedName("name")
  public String name;
  @SerializedName("password")
  public int password;
  @SerializedName("phone")
  public String phone;
  @SerializedName("qq")
  public String qq;
  @SerializedName("wechat")
  public String wechat;
  @SerializedName("weibo")
  public String weibo;

  /**
   * Gson turns each element of the bank array into one of these, filling the bankName, bankNo,
   * bankUser and slogo strings.
   */
  public class BankBean implements Serializable {
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("bankNo")
    public String bankNo;
    @SerializedName("bankUser")
    public String bankUser;
    @SerializedName("slogo")
    public String slogo;
  }
}
