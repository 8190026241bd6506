/*
 * Maps one match row used by AnalyzeBean's confrontation, history and future lists. Gson fills
 * ids, start time and scores. It also fills three parallel field groups prefixed yapan, daxiao and
 * oupan, each with an int company id, an int type code and string values.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.analyze;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfrontationBean implements Serializable {
    @SerializedName("leagueId")
    public int leagueId;
    @SerializedName("homeId")
    public int homeId;
    @SerializedName("awayId")
    public int awayId;
    /**
     * Unlike the String startTime in ScheduleBean and IndexBean, this field is a long, so a
     * non-numeric JSON value here makes Gson throw while parsing.
     */
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("id")
    public int id;
    @SerializedName("interval")
    public int interval;
    /**
     * status and winner are int codes whose meanings are not decoded here.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("score")
    public String score;
    @SerializedName("halfTimeScore")
    public String halfTimeScore;
    @SerializedName("league")
    public String league;
    @SerializedName("away")
    public String away;
    @SerializedName("home")
    public String home;
    /**
     * Each group keeps its values as strings, so any arithmetic on them needs parsing first. The
     * int ids and types default to zero when absent.
     */
    @SerializedName("yapanCompanyId")
    public int yapanCompanyId;
    @SerializedName("yapanType")
    public int yapanType;
    @SerializedName("yapanHome")
    public String yapanHome;
    @SerializedName("yapanAway")
    public String yapanAway;
    @SerializedName("yapanHandicap")
    public String yapanHandicap;
    @SerializedName("yapan")
    public String yapan;
    @SerializedName("daxiaoCompanyId")
    public int daxiaoCompanyId;
    @SerializedName("daxiaoType")
    public int daxiaoType;
    @SerializedName("daxiaoOver")
    public String daxiaoOver;
    @SerializedName("daxiaoUnder")
    public String daxiaoUnder;
    @SerializedName("daxiaoHandicap")
    public String daxiaoHandicap;
    @SerializedName("daxiao")
    public String daxiao;
    @SerializedName("oupanCompanyId")
    public int oupanCompanyId;
    @SerializedName("oupanType")
    public int oupanType;
    @SerializedName("oupanWin")
    public String oupanWin;
    @SerializedName("oupanLoss")
    public String oupanLoss;
    @SerializedName("oupanDraw")
    public String oupanDraw;
    @SerializedName("winner")
    public int winner;
    /**
     * finalScore sits beside score and halfTimeScore, and all three are kept as sent.
     */
    @SerializedName("finalScore")
    public String finalScore;

}
