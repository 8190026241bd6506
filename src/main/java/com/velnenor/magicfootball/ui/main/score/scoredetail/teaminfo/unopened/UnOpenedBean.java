package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.unopened;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One match entry for the list in TeamInfoBean.TeamInfoFurBean.game; missing int fields default to
 * 0 and strings to null.
 */
public class UnOpenedBean implements Serializable {

    /*away	客场队伍
    awayId	客场球队ID
    awayPosition	客场球队排名
    daxiaoHandicap	大小盘口
    home	主场队伍
    homeId	主场球队ID
    homePosition	主场球队排名
    id	比赛ID
    interval	比赛状态
    league	联赛名称
    leagueId	联赛id
    oupanDraw	欧赔平
    oupanLoss	欧赔负
    oupanWin	欧赔胜
    season	赛季
    startMonth	比赛日期
    startTime	比赛开始时间
    yapanHandicap	 亚盘盘口*/

    @SerializedName(value = "startTime")
    public long startTime;
    /**
     * startTime is parsed as a long, so the JSON must hold an integer number here; a quoted or
     * fractional value fails parsing.
     */
    @SerializedName(value = "season")
    public String season;
    @SerializedName(value = "league")
    public String league;
    @SerializedName(value = "home")
    public String home;
    @SerializedName(value = "away")
    public String away;
    @SerializedName(value = "startMonth")
    public String startMonth;
    @SerializedName(value = "interval")
    public int interval;
    @SerializedName(value = "yapanHandicap")
    public String yapanHandicap;
    @SerializedName(value = "daxiaoHandicap")
    public String daxiaoHandicap;
    /**
     * The three odds are kept as strings, so the text is shown as sent and any number handling is
     * left to the caller.
     */
    @SerializedName(value = "oupanWin")
    public String oupanWin;//欧赔胜
    @SerializedName(value = "oupanDraw")
    public String oupanDraw;//欧赔平
    @SerializedName(value = "oupanLoss")
    public String oupanLoss;//欧赔负
    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "homeId")
    public int homeId;
    @SerializedName(value = "leagueId")
    public int leagueId;
    @SerializedName(value = "awayId")
    public int awayId;
    /**
     * A position of 0 can mean the key was absent as well as an actual value of 0.
     */
    @SerializedName(value = "homePosition")
    public int homePosition;
    @SerializedName(value = "awayPosition")
    public int awayPosition;
}
