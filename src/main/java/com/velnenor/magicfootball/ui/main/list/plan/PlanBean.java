/*
 * Gson maps one betting day, made of the times label and its games. Each game carries gid and
 * matchId, team names and logos, a start time, a participant count and two odds objects.
 * PlanAdapter reads the ids and the odds from each game to build a bet choice.
 */
package com.velnenor.magicfootball.ui.main.list.plan;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.DaXiaoOddsBean;
import com.velnenor.magicfootball.ui.main.YaZhiOddsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day (times) of matches open for betting in the ranking contest.
 */
public class PlanBean implements Serializable {
    /**
     * PlanAdapter shows this string as it is, as the group header.
     */
    @SerializedName("times")
    public String times;
    @SerializedName("games")
    public List<PlanItemBean> games = new ArrayList<>();

    public static class PlanItemBean implements Serializable {
        /**
         * PlanAdapter sends both gid and matchId, as strings, with every bet choice.
         */
        @SerializedName("gid")
        public int gid;
        @SerializedName("matchId")
        public int matchId;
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
        @SerializedName("gameStartTime")
        public long gameStartTime;
        @SerializedName("joinUserCount")
        public int joinUserCount;
        /**
         * Either odds object may be null, and PlanAdapter then ignores taps on that box.
         */
        @SerializedName("yazhiOdds")
        public YaZhiOddsBean yazhiOdds;
        @SerializedName("daxiaoOdds")
        public DaXiaoOddsBean daxiaoOdds;
    }
}
