package com.velnenor.magicfootball.ui.main.mine.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A good in the coin shop. type "sj" marks a coupon good; goodType 3 is a phone top-up that asks
 * for a number. userState: 1 can exchange, 2 not enough coins, other values sold out.
 */
public class ShenJiQuanBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String img;
    @SerializedName("type")
    public String type;
    @SerializedName("goodType")
    public int goodType;
    @SerializedName("coinNum")
    public int coinNum;
    /**
     * Gson leaves this at 0 when the key is absent. 0 is neither 1 nor 2, so it falls into the
     * sold-out case.
     */
    @SerializedName("userState")
    public int userState;
}
