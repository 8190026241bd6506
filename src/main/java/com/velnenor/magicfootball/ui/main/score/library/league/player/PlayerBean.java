/*
 * Maps one player from JSON through Gson. Name, market value and team name sit at the top level,
 * and per-competition figures are nested in a PlayerItemBean under the stats key. Unlike most
 * beans here, this class is not Serializable.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.player;

import com.google.gson.annotations.SerializedName;

public class PlayerBean {
    @SerializedName("name")
    public String name;
    @SerializedName("marketValue")
    public String marketValue;
    @SerializedName("teamName")
    public String teamName;
    /**
     * This is a single object, not a list. It is null when the JSON has no stats key, so code that
     * reads the nested counts should check it first.
     */
    @SerializedName("stats")
    public PlayerItemBean stats;

    public class PlayerItemBean {
        @SerializedName("id")
        public int id;
        @SerializedName("teamId")
        public int teamId;
        @SerializedName("apps")
        public int apps;
        @SerializedName("appsSub")
        public int appsSub;
        @SerializedName("mins")
        public int mins;
        /**
         * rate is kept as a String and shots as a float, so neither is parsed or rounded here; the
         * other counts are ints.
         */
        @SerializedName("rate")
        public String rate;
        @SerializedName("goals")
        public int goals;
        @SerializedName("shots")
        public float shots;
        @SerializedName("penaltyScored")
        public int penaltyScored;
        @SerializedName("yelCards")
        public int yelCards;
        @SerializedName("redCards")
        public int redCards;
        @SerializedName("competitionId")
        public int competitionId;
        @SerializedName("season")
        public String season;
        @SerializedName("competitionName")
        public String competitionName;
        /**
         * The team name is repeated inside stats. Nothing here keeps it equal to the outer
         * teamName.
         */
        @SerializedName("teamName")
        public String teamName;
    }
}
