/*
 * Maps one match event from JSON through Gson. It holds the timing, the player and the related
 * player, a score string, two description strings and the team.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.match;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("eventType")
    public int eventType;
    /**
     * Time is split across minute and second ints plus a period code, and combining them is left
     * to the caller.
     */
    @SerializedName("second")
    public int second;
    @SerializedName("minute")
    public int minute;
    @SerializedName("period")
    public int period;
    @SerializedName("playerName")
    public String playerName;
    @SerializedName("playerId")
    public int playerId;
    @SerializedName("relatedPlayerName")
    public String relatedPlayerName;
    @SerializedName("relatedPlayerId")
    public int relatedPlayerId;
    @SerializedName("score")
    public String score;
    @SerializedName("description")
    public String description;
    @SerializedName("descriptionEn")
    public String descriptionEn;
    /**
     * teamType is a string, while teamId is an int that defaults to zero when absent.
     */
    @SerializedName("teamType")
    public String teamType;
    @SerializedName("teamId")
    public int teamId;
    @SerializedName("teamName")
    public String teamName;
}
