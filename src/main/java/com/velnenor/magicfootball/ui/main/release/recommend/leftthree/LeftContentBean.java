package com.velnenor.magicfootball.ui.main.release.recommend.leftthree;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One league tab of the single-match tip screen with its open matches.
 */
public class LeftContentBean implements Serializable {
    @SerializedName("league")
    public String league;
    /**
     * Starts empty, so a tab whose reply lacks games still gives an empty list.
     */
    @SerializedName("games")
    public List<GamesBean> games = new ArrayList<>();
}
