package com.velnenor.magicfootball.ui.main.list.history;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.DaXiaoOddsBean;
import com.velnenor.magicfootball.ui.main.YaZhiOddsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of the user's match bets.
 */
public class HistoryBean implements Serializable {
    /**
     * Empty when the key is absent.
     */
    @SerializedName("games")
    public List<HistoryItemBean> games = new ArrayList<>();

    /**
     * One bet. type is "yapan" or "daxiao"; guess is home/away or da/xiao; result is win, win_half,
     * draw, draw_cancel, loss or loss_half. matchTime is null until the match is settled.
     */
    public static class HistoryItemBean implements Serializable {
        @SerializedName("planId")
        public int planId;
        @SerializedName("league")
        public String league;
        @SerializedName("home")
        public String home;
        @SerializedName("away")
        public String away;
        @SerializedName("homeLogo")
        public String homeLogo;
        @SerializedName("awayLogo")
        public String awayLogo;
        /**
         * Start time in milliseconds; HistoryAdapter formats the first game's value as the group
         * date.
         */
        @SerializedName("gameStartTime")
        public long gameStartTime;
        /**
         * Kept as text and null for unsettled bets, so check it before display.
         */
        @SerializedName("matchTime")
        public String matchTime;
        /**
         * Says which odds object applies: yazhiOdds for "yapan", daxiaoOdds for "daxiao".
         */
        @SerializedName("type")
        public String type;
        @SerializedName("guess")
        public String guess;
        @SerializedName("result")
        public String result;
        @SerializedName("coin")
        public int coin;
        @SerializedName("returnAmount")
        public int returnAmount;
        @SerializedName("level")
        public int level;
        @SerializedName("star")
        public int star;
        @SerializedName("yazhiOdds")
        public YaZhiOddsBean yazhiOdds;
        @SerializedName("daxiaoOdds")
        public DaXiaoOddsBean daxiaoOdds;
    }
}
