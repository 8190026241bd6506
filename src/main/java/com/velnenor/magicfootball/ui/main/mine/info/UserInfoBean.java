/*
 * Gson model of a user profile response. The top level combines basic identity data, a
 * match-record block, social counters, a follow flag, and medal data given both as a list of
 * strings and as one raw string. The three nested blocks are inner classes mapped from the info,
 * match and statistics keys. Any block missing from the JSON stays null, and missing numbers stay
 * 0.
 */
package com.velnenor.magicfootball.ui.main.mine.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    /**
     * Identity block with id, brief, nickname and userImg; null when the info key is absent.
     */
    @SerializedName("info")
    public InfoBaseBean info;

    @SerializedName("match")
    public MatchBean match;

    @SerializedName("statistics")
    public StatisBean statistics;

    @SerializedName("isFollowed")
    public boolean isFollowed;

    @SerializedName("medalList")
    public List<String> medalList;

    /**
     * Gson stores this value as a plain string; this class does not parse it any further.
     */
    @SerializedName("medalJson")
    public String medalJson;

    public class InfoBaseBean implements Serializable {
        @SerializedName("id")
        public int id;

        @SerializedName("brief")
        public String brief;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("userImg")
        public String userImg;


    }

    /**
     * Match-record block. Every numeric value here is an int, so a fractional JSON number such as
     * 1.5 would make Gson's int parsing fail.
     */
    public class MatchBean implements Serializable {
        @SerializedName("id")
        public int id;

        @SerializedName("coin")
        public int coin;

        @SerializedName("matchCoin")
        public int matchCoin;

        @SerializedName("level")
        public int level;

        @SerializedName("levelName")
        public String levelName;

        @SerializedName("nextCoin")
        public int nextCoin;

        @SerializedName("matchId")
        public int matchId;

        @SerializedName("roi")
        public int roi;

        @SerializedName("star")
        public int star;

        @SerializedName("userId")
        public int userId;

        @SerializedName("noResultCount")
        public int noResultCount;

        @SerializedName("totalCount")
        public int totalCount;

        @SerializedName("rank")
        public int rank;
    }

    /**
     * Social counters from the statistics key; each one defaults to 0 when its key is absent.
     */
    public class StatisBean implements Serializable {

        @SerializedName("likeCount")
        public int likeCount;

        @SerializedName("fansCount")
        public int fansCount;

        @SerializedName("followCount")
        public int followCount;

        @SerializedName("topicCount")
        public int topicCount;
    }
}
