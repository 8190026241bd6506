/*
 * Holds one company's win, draw and loss odds as strings, plus a comma-separated weight string.
 * DetailBean reads it from the oupanOdds key, and in the sample type is 5.
 */
package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OuPeiOddsBean implements Serializable {
    /**
     * companyId : 10000071
     * draw : 0.91
     * loss : 1.7
     * returnRates : 10-15
     * type : 5
     * weight : 0.5,0.5
     * win : 0.91
     */

    @SerializedName("companyId")
    public int companyId;
    @SerializedName("draw")
    public String draw;
    @SerializedName("loss")
    public String loss;
    @SerializedName("returnRates")
    public String returnRates;
    @SerializedName("type")
    public int type;
    @SerializedName("weight")
    public String weight;
    @SerializedName("win")
    public String win;
}
