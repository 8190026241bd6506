package com.velnenor.magicfootball.ui.main.home.follow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of a follow request: status 1 means followed; any other status means the follow limit is
 * reached and a followed user must be released first.
 */
public class FollowResultBean implements Serializable {
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
}
