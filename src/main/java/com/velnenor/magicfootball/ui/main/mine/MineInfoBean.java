/*
 * Gson maps the signed-in user's summary onto flat public fields. These cover identity, level and
 * star, money and coin balances, social counts, and yesterday's topic figures with their trends.
 */
package com.velnenor.magicfootball.ui.main.mine;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's profile and counters. balance and balanceSj are in cents; the trend numbers
 * are percentages (negative when falling).
 */
public class MineInfoBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("userImg")
    public String userImg;
    @SerializedName("level")
    public int level;
    @SerializedName("star")
    public int star;
    /**
     * Held as int cents, so 1234 stands for 12.34 and must be divided by 100 for display.
     */
    @SerializedName("balance")
    public int balance;
    @SerializedName("balanceSj")
    public int balanceSj;
    /**
     * coin and normalCoin are separate counters, both taken straight from the JSON.
     */
    @SerializedName("coin")
    public int coin;
    @SerializedName("normalCoin")
    public int normalCoin;
    @SerializedName("topicNumber")
    public int topicNumber;
    @SerializedName("following")
    public int following;
    @SerializedName("followers")
    public int followers;
    @SerializedName("moments")
    public int moments;
    @SerializedName("yesterdayTopic")
    public int yesterdayTopic;
    @SerializedName("yesterdayTopicLike")
    public int yesterdayTopicLike;
    /**
     * Signed ints, so -5 is a five percent fall and 5 a five percent rise.
     */
    @SerializedName("topicTrendNum")
    public int topicTrendNum;
    @SerializedName("topicLikeTrendNum")
    public int topicLikeTrendNum;
}
