/*
 * Maps one group of a table from JSON through Gson. The group label sits at the top level, and
 * Gson builds a TeamBean for every element of the teams array. A caller walks teams to get the
 * rows.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.integral;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IntegrayBean implements Serializable {
    @SerializedName("group")
    public String group;
    @SerializedName("teams")
    public List<TeamBean> teams;

    /**
     * Every number in a team row arrives from the JSON as it is sent. goalDiff and points are not
     * derived here from goalFor, goalAga or wins, so nothing keeps them consistent.
     */
    public class TeamBean {
        @SerializedName("id")
        public int id;
        @SerializedName("position")
        public int position;
        @SerializedName("teamId")
        public int teamId;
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
        @SerializedName("goalFor")
        public int goalFor;
        @SerializedName("goalAga")
        public int goalAga;
        @SerializedName("goalDiff")
        public int goalDiff;
        /**
         * season and qualificate are strings and stay null when their keys are missing.
         */
        @SerializedName("season")
        public String season;
        @SerializedName("groupId")
        public int groupId;
        @SerializedName("qualificate")
        public String qualificate;

    }
}
