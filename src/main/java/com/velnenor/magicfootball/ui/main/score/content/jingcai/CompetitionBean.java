/*
 * Gson-parsed competition list: a ConfigBean and a list of MatchBean entries. Each entry adds sale
 * state, play and issue numbers, a colour, an isReverse int and two SpfOddsBean odds sets to the
 * ScoreItemBean game it wraps. Team and score details live in game, so MatchBean carries only the
 * betting data around it.
 */
package com.velnenor.magicfootball.ui.main.score.content.jingcai;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.SpfOddsBean;
import com.velnenor.magicfootball.ui.main.score.content.ConfigBean;
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 竞彩赛事模型
 */
public class CompetitionBean implements Serializable {

    @SerializedName("config")
    public ConfigBean config;

    @SerializedName("matchs")
    public List<MatchBean> matchs;

    public class MatchBean implements Serializable {

        @SerializedName("id")
        public int id;
        @SerializedName("matchId")
        public int matchId;
        @SerializedName("salesState")
        public String salesState;
        @SerializedName("playNum")
        public int playNum;
        @SerializedName("issueNum")
        public String issueNum;
        @SerializedName("color")
        public String color;
        /**
         * This is an int from JSON, not a boolean, and it is 0 when the key is missing.
         */
        @SerializedName("isReverse")
        public int isReverse;

        @SerializedName("rqOdds")
        public SpfOddsBean rqOdds;

        @SerializedName("spfOdds")
        public SpfOddsBean spfOdds;

        @SerializedName("game")
        public ScoreItemBean game;

    }
}
