/*
 * Gson maps one ranking row: the user id, nickname and avatar, the rank place, level, star and a
 * follow flag.
 */
package com.velnenor.magicfootball.ui.main.list.rank;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row of the contest ranking. hasFollow is a 0/1 flag.
 */
public class RankBean implements Serializable {
    @SerializedName("userId")
    public int userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("nickImg")
    public String nickImg;
    @SerializedName("rank")
    public int rank;
    @SerializedName("level")
    public int level;
    @SerializedName("star")
    public int star;
    /**
     * An int, not a boolean, so test it against 1; a missing value reads as 0.
     */
    @SerializedName("hasFollow")
    public int hasFollow;
}
