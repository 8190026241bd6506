package com.velnenor.magicfootball.ui.main.mine.shop.change;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An exchange made in the coin shop. For type "coupon", state 1 is not yet given and 2 given.
 */
public class RecordBean implements Serializable {
    @SerializedName("type")
    public String type;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("goodImg")
    public String goodImg;
    @SerializedName("coinNum")
    public int coinNum;
    @SerializedName("exchangeTime")
    public long exchangeTime;
    /**
     * Gson leaves this at 0 when the key is absent, so such a coupon counts as neither given nor
     * pending.
     */
    @SerializedName("state")
    public int state;
}
