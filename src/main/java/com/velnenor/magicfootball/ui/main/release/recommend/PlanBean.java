/*
 * Gson-mapped release body: a type and period plus a list of GameBean picks, each giving a game
 * id, play type, guess, odds and handicap.
 */
package com.velnenor.magicfootball.ui.main.release.recommend;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 发布推荐
 */
public class PlanBean implements Serializable {

    @SerializedName("type")
    public String type;
    @SerializedName("period")
    public String period;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName("userGames")
    public List<GameBean> userGames;

    public class GameBean implements Serializable {

        @SerializedName("gid")
        public int gid;
        @SerializedName("type")
        public String type;
        @SerializedName("guess")
        public String guess;
        @SerializedName("odds")
        public String odds;
        @SerializedName("handicap")
        public String handicap;
    }
}
