/*
 * Gson-parsed lottery data: a ConfigBean plus one LotteryItemBean. That item holds jackpot, sales
 * and prize counts as ints, and prize values, state and times as strings. It also holds a list of
 * LotteryMatchBean entries, each pairing a matchId with its ScoreItemBean game.
 */
package com.velnenor.magicfootball.ui.main.score.content.zucai;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.score.content.ConfigBean;
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean;

import java.io.Serializable;
import java.util.List;

public class Footlottery implements Serializable {

    @SerializedName("config")
    public ConfigBean config;

    /**
     * The key lotteries maps to a single LotteryItemBean, not a list, so the JSON value must be an
     * object.
     */
    @SerializedName("lotteries")
    public LotteryItemBean lotteries;

    public class LotteryItemBean implements Serializable {
        @SerializedName("jackpotFrtn")
        public int jackpotFrtn;
        @SerializedName("jackpotNine")
        public int jackpotNine;
        @SerializedName("salesNine")
        public int salesNine;
        @SerializedName("firstPrizeNumNine")
        public int firstPrizeNumNine;
        @SerializedName("firstPrizeNumFrtn")
        public int firstPrizeNumFrtn;
        @SerializedName("secondPrizeNumFrtn")
        public int secondPrizeNumFrtn;
        @SerializedName("resultInfo")
        public String resultInfo;
        /**
         * Prize values are strings while prize counts and sales are ints, so combining them needs
         * parsing first.
         */
        @SerializedName("firstPrizeValFrtn")
        public String firstPrizeValFrtn;
        @SerializedName("secondPrizeValFrtn")
        public String secondPrizeValFrtn;
        @SerializedName("firstPrizeValNine")
        public String firstPrizeValNine;
        @SerializedName("salesFrtn")
        public int salesFrtn;
        @SerializedName("state")
        public String state;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("prizeTime")
        public String prizeTime;

        /**
         * LotteryMatchBean is an inner class of Footlottery, not of LotteryItemBean, although only
         * this list refers to it.
         */
        @SerializedName("matchs")
        public List<LotteryMatchBean> matchs;

    }

    public class LotteryMatchBean implements Serializable {
        @SerializedName("matchId")
        public int matchId;

        @SerializedName("game")
        public ScoreItemBean game;

    }
}
