/*
 * One coupon mapped by Gson: ids, code and names, a valid date range as two longs, price limits
 * and quantities as ints, and used state as int flags. The price and priceExpression values stay
 * strings, so any arithmetic on them needs parsing first.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coupons;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponsBean implements Serializable {
  /**
   * beginDate and endDate are longs, and each is 0 when its key is absent.
   */
  @SerializedName("beginDate")
  public long beginDate;
  @SerializedName("code")
  public String code;
  @SerializedName("couponId")
  public int couponId;
  @SerializedName("description")
  public String description;
  @SerializedName("enabled")
  public int enabled;
  @SerializedName("endDate")
  public long endDate;
  /**
   * hasUsed and used are separate int fields, each read from its own key.
   */
  @SerializedName("hasUsed")
  public int hasUsed;
  @SerializedName("maxPrice")
  public int maxPrice;
  @SerializedName("maxQuantity")
  public int maxQuantity;
  @SerializedName("minPrice")
  public int minPrice;
  @SerializedName("minQuantity")
  public int minQuantity;
  @SerializedName("name")
  public String name;
  @SerializedName("point")
  public int point;
  @SerializedName("prefix")
  public String prefix;
  /**
   * A string here, while maxPrice and minPrice are ints.
   */
  @SerializedName("price")
  public String price;
  @SerializedName("priceExpression")
  public String priceExpression;
  @SerializedName("used")
  public int used;
  @SerializedName("usedDate")
  public long usedDate;
  @SerializedName("usedImg")
  public String usedImg;
  @SerializedName("userId")
  public int userId;
}
