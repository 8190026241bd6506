/*
 * Holds the win, draw and loss odds and a handicap as strings, with single as the only int field;
 * in the sample, handicap is 2 and single is 1.
 */
package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpfOddsBean implements Serializable {

    /**
     * draw : 3.2
     * handicap : 2
     * loss : 2.02
     * single : 1
     * win : 1.77
     */

    @SerializedName("draw")
    public String draw;
    @SerializedName("handicap")
    public String handicap;
    @SerializedName("loss")
    public String loss;
    @SerializedName("single")
    public int single;
    @SerializedName("win")
    public String win;
}
