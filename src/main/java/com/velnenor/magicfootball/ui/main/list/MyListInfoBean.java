/*
 * Gson maps the user's season standing: level and star, two separate coin counters, and the count
 * of bets still without a result.
 */
package com.velnenor.magicfootball.ui.main.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's standing in the current season.
 */
public class MyListInfoBean implements Serializable {
    @SerializedName("level")
    public int level;
    @SerializedName("star")
    public int star;
    @SerializedName("matchCoin")
    public int matchCoin;
    @SerializedName("coin")
    public int coin;
    @SerializedName("noResultCount")
    public int noResultCount;
}
