/*
 * Holds one company's over/under odds line. The handicap, over and under values are kept as
 * strings, and weight arrives as one comma-separated string such as 0.5,0.5 that callers must
 * split and parse. In the sample, type is 7.
 */
package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DaXiaoOddsBean implements Serializable {
    /**
     * companyId : 10000071
     * handicap : 3.0
     * over : 0.97
     * returnRates : 10-15
     * type : 7
     * under : 0.87
     * weight : 0.5,0.5
     */

    @SerializedName("companyId")
    public int companyId;
    @SerializedName("handicap")
    public String handicap;
    @SerializedName("over")
    public String over;
    @SerializedName("returnRates")
    public String returnRates;
    @SerializedName("type")
    public int type;
    @SerializedName("under")
    public String under;
    @SerializedName("weight")
    public String weight;
}
