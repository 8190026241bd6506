/*
 * Gson-parsed group of matches that share one time string, with its own ConfigBean and a list of
 * ScoreItemBean games.
 */
package com.velnenor.magicfootball.ui.main.score.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 开奖赛事模型
 */
public class ScoreContentBean implements Serializable {

    @SerializedName("time")
    public String time;

    @SerializedName("config")
    public ConfigBean config;

    @SerializedName("games")
    public List<ScoreItemBean> games;
}
