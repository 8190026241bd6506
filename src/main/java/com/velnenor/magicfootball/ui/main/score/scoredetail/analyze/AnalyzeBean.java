/*
 * Carries the whole analysis payload for one match. It holds the ids and names of both sides, six
 * StatsBean summaries paired home and away, and a ConfrontBean tally. It also holds a rank list
 * and five ConfrontationBean lists keyed confrontation, homeHistory, awayHistory, homeFuture and
 * awayFuture. Gson fills everything in one pass, and a missing key leaves its field null, so each
 * section needs a null check before use.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.analyze;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnalyzeBean implements Serializable {
    @SerializedName("homeId")
    public int homeId;
    @SerializedName("awayId")
    public int awayId;
    @SerializedName("homeName")
    public String homeName;
    @SerializedName("awayName")
    public String awayName;
    /**
     * The Da, Win and Yapan pairs all share the StatsBean shape, so each of the six is read the
     * same way.
     */
    @SerializedName("homeDaStats")
    public StatsBean homeDaStats;
    @SerializedName("awayDaStats")
    public StatsBean awayDaStats;
    @SerializedName("homeWinStats")
    public StatsBean homeWinStats;
    @SerializedName("awayWinStats")
    public StatsBean awayWinStats;
    @SerializedName("homeYapanStats")
    public StatsBean homeYapanStats;
    @SerializedName("awayYapanStats")
    public StatsBean awayYapanStats;
    /**
     * This is a single object of counts, unlike the list under confrontation.
     */
    @SerializedName("confrontationStats")
    public ConfrontBean confrontationStats;
    @SerializedName("rank")
    public List<RankBean> rank;
    /**
     * These rows reuse the top-level ConfrontationBean type, which the four history and future
     * lists below also use.
     */
    @SerializedName("confrontation")
    public List<ConfrontationBean> confrontation;
    @SerializedName("homeHistory")
    public List<ConfrontationBean> homeHistory;
    @SerializedName("awayHistory")
    public List<ConfrontationBean> awayHistory;
    @SerializedName("homeFuture")
    public List<ConfrontationBean> homeFuture;
    @SerializedName("awayFuture")
    public List<ConfrontationBean> awayFuture;

    /**
     * Holds three counts keyed home, away and draw; nothing here checks that they add up to any
     * total.
     */
    public class ConfrontBean implements Serializable {
        @SerializedName("home")
        public int home;
        @SerializedName("away")
        public int away;
        @SerializedName("draw")
        public int draw;
    }

    public class StatsBean implements Serializable {
        @SerializedName("win")
        public int win;
        @SerializedName("loss")
        public int loss;
        @SerializedName("draw")
        public int draw;
        /**
         * winRate is read as sent and is not computed from win, loss and draw, so the values can
         * disagree.
         */
        @SerializedName("winRate")
        public float winRate;
    }

    /**
     * Has the same row shape as IntegrayBean.TeamBean plus groupName, but it is a separate type,
     * so a change to one is not carried over to the other.
     */
    public class RankBean implements Serializable {
        @SerializedName("season")
        public String season;
        @SerializedName("id")
        public int id;
        @SerializedName("groupId")
        public int groupId;
        @SerializedName("position")
        public int position;
        @SerializedName("teamName")
        public String teamName;
        @SerializedName("matches")
        public int matches;
        @SerializedName("wins")
        public int wins;
        @SerializedName("draws")
        public int draws;
        @SerializedName("losts")
        public int losts;
        @SerializedName("points")
        public int points;
        @SerializedName("competitionId")
        public int competitionId;
        @SerializedName("teamId")
        public int teamId;
        @SerializedName("goalFor")
        public int goalFor;
        @SerializedName("goalAga")
        public int goalAga;
        @SerializedName("goalDiff")
        public int goalDiff;
        @SerializedName("groupName")
        public String groupName;
        @SerializedName("qualificate")
        public String qualificate;
    }
}
