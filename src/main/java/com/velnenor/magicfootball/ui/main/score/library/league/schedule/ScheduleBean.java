/*
 * Maps one fixture of a league schedule from JSON through Gson. Times, scores and logos are kept
 * as raw strings, leaving any formatting or parsing to the caller.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleBean implements Serializable {
    /**
     * follow defaults to false when the key is absent.
     */
    @SerializedName("follow")
    public boolean follow;
    @SerializedName("id")
    public int id;
    @SerializedName("league")
    public String league;
    @SerializedName("time")
    public String time;
    @SerializedName("leagueId")
    public String leagueId;
    @SerializedName("home")
    public String home;
    @SerializedName("guest")
    public String guest;
    @SerializedName("homePosition")
    public int homePosition;
    @SerializedName("guestPosition")
    public int guestPosition;
    @SerializedName("score")
    public String score;
    @SerializedName("homeLogo")
    public String homeLogo;
    @SerializedName("guestLogo")
    public String guestLogo;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("halfTimeScore")
    public String halfTimeScore;
    /**
     * state is an int code that is not interpreted here, while elapsed stays a string.
     */
    @SerializedName("state")
    public int state;
    @SerializedName("elapsed")
    public String elapsed;
}
