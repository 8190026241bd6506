/*
 * One game's change, keyed by id. Only score or only state is filled, depending on the message
 * type.
 */
package com.velnenor.magicfootball.socket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScoreChangeBean implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("score")
    public String score;

    @SerializedName("state")
    public int state;
}
