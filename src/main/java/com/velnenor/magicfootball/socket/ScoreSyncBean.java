/*
 * One element of a LIVE_SYNC array. Gson builds it, and it is broadcast inside a serializable
 * list.
 */
package com.velnenor.magicfootball.socket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScoreSyncBean implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("follow")
    public boolean follow;

    @SerializedName("score")
    public String score;

    @SerializedName("state")
    public int state;

    @SerializedName("elapsed")
    public String elapsed;
}
