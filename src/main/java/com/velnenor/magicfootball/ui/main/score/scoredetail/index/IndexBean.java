/*
 * Maps the index view of one match from JSON through Gson. It holds the match id, team names and
 * start time, then three lists: yazhiOdds, daxiao and ouzhiOdds. Each list holds one IndexItemBean
 * per company together with that company's oddList rows. All three share the same item and row
 * types, so a row has fields for every kind, and fields a given list does not send stay null or
 * zero.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.index;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IndexBean implements Serializable {

    @SerializedName("matchId")
    public int matchId;
    @SerializedName("homeTeamName")
    public String homeTeamName;
    @SerializedName("awayTeamName")
    public String awayTeamName;
    @SerializedName("startTime")
    public String startTime;
    /**
     * isReverse is an int taken as sent, and nothing here applies it to the home and away values.
     */
    @SerializedName("isReverse")
    public int isReverse;
    @SerializedName("yazhiOdds")
    public List<IndexItemBean> yazhiOdds;
    @SerializedName("daxiao")
    public List<IndexItemBean> daxiao;
    @SerializedName("ouzhiOdds")
    public List<IndexItemBean> ouzhiOdds;

    public class IndexItemBean implements Serializable {

        @SerializedName("companyId")
        public int companyId;
        @SerializedName("companyName")
        public String companyName;
        @SerializedName("oddList")
        public List<IndexItemChildBean> oddList;
    }

    /**
     * One row of oddList. Its companyId is read separately from the parent item's companyId, so
     * nothing ensures the two match.
     */
    class IndexItemChildBean implements Serializable {

        @SerializedName("handicap")
        public String handicap;
        @SerializedName("home")
        public String home;
        @SerializedName("away")
        public String away;
        @SerializedName("weight")
        public String weight;
        /**
         * type is an int code left uninterpreted here; every other value in the row is a string.
         */
        @SerializedName("type")
        public int type;
        @SerializedName("returnRates")
        public String returnRates;
        @SerializedName("over")
        public String over;
        @SerializedName("under")
        public String under;
        @SerializedName("win")
        public String win;
        @SerializedName("draw")
        public String draw;
        @SerializedName("loss")
        public String loss;
        @SerializedName("companyId")
        public int companyId;
    }
}
