/*
 * Gson maps one searched user onto these public fields.
 */
package com.velnenor.magicfootball.ui.main.home.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user found by search.
 */
public class UserEntity implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("userImg")
    public String userImg;
    @SerializedName("followers")
    public int followers;
    /**
     * follow and mutualFollow are real booleans here, unlike the 0/1 int flags on ArticleEntity.
     */
    @SerializedName("follow")
    public boolean follow;
    @SerializedName("mutualFollow")
    public boolean mutualFollow;
}
