/*
 * Maps a response whose exp is one string, gain a string array and id an int array; the gain
 * values are numeric text in the sample, so they must be parsed before any arithmetic.
 */
package com.velnenor.magicfootball.ui.account.like;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LikeTwoBean implements Serializable {


    /**
     * exp : 1
     * gain : ["20","30","50","99","100"]
     * id : [0,1,48,21,6,46,3,1,9,0,-1,-2,-3,0]
     */

    @SerializedName("exp")
    public String exp;
    @SerializedName("gain")
    public String[] gain;
    @SerializedName("id")
    public int[] id;

}
