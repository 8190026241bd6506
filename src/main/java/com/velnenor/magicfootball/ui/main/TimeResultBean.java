/*
 * Carries an int type and a msg string; the sample has type 0 and an empty msg.
 */
package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeResultBean implements Serializable {

    /**
     * type : 0
     * msg :
     */

    @SerializedName("type")
    public int type;
    @SerializedName("msg")
    public String msg;

}
