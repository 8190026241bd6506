package com.velnenor.magicfootball.ui.main.home.detail.mycoupons;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coupon the user holds. minPrice is in cents; price is the display value. dateRemark is set when
 * the coupon is about to expire.
 */
public class MyCouponsBean implements Serializable {
    @SerializedName("couponCodeId")
    public int couponCodeId;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("prefix")
    public String prefix;
    @SerializedName("price")
    public String price;
    @SerializedName("minPrice")
    public int minPrice;
    @SerializedName("endDate")
    public long endDate;
    @SerializedName("dateRemark")
    public String dateRemark;
    @SerializedName("usedImg")
    public String usedImg;

    /**
     * The coupon picked for a payment; client-side only.
     */
    public boolean isChecked;
}
