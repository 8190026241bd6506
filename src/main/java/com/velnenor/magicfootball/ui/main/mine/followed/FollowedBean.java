/*
 * Gson maps one page of user rows; each row carries an id, nickname, avatar, a tag label and three
 * relationship flags.
 */
package com.velnenor.magicfootball.ui.main.mine.followed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of followed users, fans or subscriptions.
 */
public class FollowedBean implements Serializable {
    /**
     * Empty by default; a JSON null still overwrites it with null.
     */
    @SerializedName("list")
    public List<FollowItemBean> list = new ArrayList<>();

    /**
     * hasFollow, mutualFollow and hasSubscribe are 0/1 flags.
     */
    public static class FollowItemBean implements Serializable {
        @SerializedName("userId")
        public int userId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("userImg")
        public String userImg;
        @SerializedName("tag")
        public String tag;
        /**
         * These are ints, not booleans, so test them against 1; a missing value reads as 0.
         */
        @SerializedName("hasFollow")
        public int hasFollow;
        @SerializedName("mutualFollow")
        public int mutualFollow;
        @SerializedName("hasSubscribe")
        public int hasSubscribe;
    }
}
