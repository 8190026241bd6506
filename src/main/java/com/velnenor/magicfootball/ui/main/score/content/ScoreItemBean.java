/*
 * Gson-parsed single match: league, season and stage; home and guest teams with ids, positions and
 * logos; start time, state, several score strings, a follow flag and three nested odds beans,
 * yapan, oupan and daxiao. ScoreContentBean, CompetitionBean.MatchBean and
 * Footlottery.LotteryMatchBean all embed it, so a key changed here affects all three.
 */
package com.velnenor.magicfootball.ui.main.score.content;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.DaXiaoOddsBean;
import com.velnenor.magicfootball.ui.main.OuPeiOddsBean;
import com.velnenor.magicfootball.ui.main.YaZhiOddsBean;

import java.io.Serializable;

public class ScoreItemBean implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("leagueId")
    public int leagueId;
    @SerializedName("league")
    public String league;
    @SerializedName("season")
    public String season;
    @SerializedName("stage")
    public String stage;
    @SerializedName("homeId")
    public int homeId;
    @SerializedName("home")
    public String home;
    @SerializedName("homePosition")
    public int homePosition;
    @SerializedName("guestId")
    public int guestId;
    @SerializedName("guest")
    public String guest;
    @SerializedName("guestPosition")
    public int guestPosition;
    @SerializedName("homeLogo")
    public String homeLogo;
    @SerializedName("guestLogo")
    public String guestLogo;
    @SerializedName("color")
    public String color;
    @SerializedName("startTime")
    public long startTime;
    /**
     * Scores arrive as strings rather than numbers, so any arithmetic on them needs parsing first.
     */
    @SerializedName("score")
    public String score;
    @SerializedName("state")
    public int state;
    @SerializedName("time")
    public String time;
    @SerializedName("halfTimeScore")
    public String halfTimeScore;
    @SerializedName("extraTimeScore")
    public String extraTimeScore;
    @SerializedName("finalScore")
    public String finalScore;
    @SerializedName("follow")
    public boolean follow;
    @SerializedName("elapsed")
    public String elapsed;

    /**
     * The nested odds objects stay null when their keys are missing, so check each one before use.
     */
    @SerializedName("yapan")
    public YaZhiOddsBean yapan;

    @SerializedName("oupan")
    public OuPeiOddsBean oupan;

    @SerializedName("daxiao")
    public DaXiaoOddsBean daxiao;

}
