/*
 * Goal-alert payload that MsgHandler builds from a GAME_SCORE message and attaches as the
 * serializable "bean" extra of its alert broadcast.
 */
package com.velnenor.magicfootball.socket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScoreAlertBean implements Serializable {

    @SerializedName("league")
    public String league;

    @SerializedName("home")
    public String home;

    @SerializedName("guest")
    public String guest;


    @SerializedName("time")
    public String time;

    @SerializedName("team")
    public String team;

    @SerializedName("playerName")
    public String playerName;

    @SerializedName("score")
    public String score;
}
