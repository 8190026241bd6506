/*
 * Holds one company's home and away odds, a handicap and a comma-separated weight, all as strings;
 * DetailBean reads it from yazhiOdds.
 */
package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YaZhiOddsBean implements Serializable {
    /**
     * away : 1.95
     * companyId : 4
     * handicap : 受让/球半
     * home : 2.01
     * returnRates : 10-15
     * type : 0
     * weight : 0.5,0.5
     */

    @SerializedName("away")
    public String away;
    @SerializedName("companyId")
    public int companyId;
    /**
     * The sample handicap is free text rather than a plain number, so it cannot be parsed as one.
     */
    @SerializedName("handicap")
    public String handicap;
    @SerializedName("home")
    public String home;
    @SerializedName("returnRates")
    public String returnRates;
    @SerializedName("type")
    public int type;
    @SerializedName("weight")
    public String weight;
}
