package com.velnenor.magicfootball.ui.main.home.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payment view data. amount and price are ints such as 50000 and 10000, while the balances are
 * decimal strings.
 */
public class PayViewBean implements Serializable {


    /**
     * amount : 50000
     * balance : 00.00
     * balanceSJ : 0.01
     * couponMaxPrice : 0
     * couponNum : 0
     * format : <view style='color: #898D99; font-size: 12px;line-height: 16px;'>开通超会充值满</view><view style='color: #FF4259; font-size: 12px;line-height: 16px;'>5000元</view><view style='color: #898D99; font-size: 12px;line-height: 16px;'>立减</view><view style='color: #FF4259; font-size: 12px;line-height: 16px;'>100元</view>
     * hasCoupon : false
     * hasCouponMaxPrice : 0
     * hasCouponNum : 0
     * price : 10000
     */

    @SerializedName("amount")
    public int amount;
    /**
     * Kept as the server's text, such as "00.00", including any leading zeros. Parse it before
     * doing arithmetic.
     */
    @SerializedName("balance")
    public String balance;
    @SerializedName("balanceSJ")
    public String balanceSJ;
    @SerializedName("couponMaxPrice")
    public int couponMaxPrice;
    @SerializedName("couponNum")
    public int couponNum;
    /**
     * Markup fragments made of <view style=…> elements. These are not plain text and need
     * rendering or stripping before display.
     */
    @SerializedName("format")
    public String format;
    /**
     * The boolean hasCoupon sits beside the int counters hasCouponNum and hasCouponMaxPrice, so
     * check the counters as well.
     */
    @SerializedName("hasCoupon")
    public boolean hasCoupon;
    @SerializedName("hasCouponMaxPrice")
    public int hasCouponMaxPrice;
    @SerializedName("hasCouponNum")
    public int hasCouponNum;
    @SerializedName("price")
    public int price;

}
