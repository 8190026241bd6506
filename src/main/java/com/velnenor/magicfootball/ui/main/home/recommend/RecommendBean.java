package com.velnenor.magicfootball.ui.main.home.recommend;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean;
import com.velnenor.magicfootball.ui.main.home.TagBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One feed item (recommend, hot, follow and search feeds). type 1 to 4 picks the row layout; type 4
 * rows carry recommended people. The has* flags are 0/1 ints; price is in cents.
 */
public class RecommendBean implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("userId")
    public int userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("userImg")
    public String userImg;
    @SerializedName("medalJson")
    public String medalJson;
    @SerializedName("title")
    public String title;
    @SerializedName("tag")
    public String tag;
    @SerializedName("summary")
    public String summary;
    @SerializedName("publishTime")
    public long publishTime;
    @SerializedName("publishTimeFmt")
    public String publishTimeFmt;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("price")
    public int price;
    @SerializedName("gameNum")
    public int gameNum;
    @SerializedName("planAmount")
    public int planAmount;
    @SerializedName("game")
    public GameBean game;
    @SerializedName("hasViewPermissions")
    public boolean hasViewPermissions;
    @SerializedName("hasFollow")
    public int hasFollow;
    @SerializedName("hasFavorite")
    public int hasFavorite;
    @SerializedName("hasLike")
    public int hasLike;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("totalReplyCount")
    public int totalReplyCount;
    @SerializedName("imageList")
    public List<ImageBean> imageList = new ArrayList<>();
    @SerializedName("hotReplyList")
    public List<ReplyBean> hotReplyList = new ArrayList<>();
    @SerializedName("roiTags")
    public List<TagBean> roiTags = new ArrayList<>();
    @SerializedName("recomendPeopleList")
    public List<RecommendPeopleBean> recomendPeopleList = new ArrayList<>();

    /**
     * Client-side state of the recommended-people strip: whether it is open, and the scroll place
     * to restore after a follow.
     */
    public boolean isOpen;
    public int followPosition;
    public int followOffset;

    public static class ImageBean implements Serializable {
        @SerializedName("url")
        public String url;
        @SerializedName("imgWidth")
        public int imgWidth;
        @SerializedName("imgHeight")
        public int imgHeight;
    }

    public static class ReplyBean implements Serializable {
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("content")
        public String content;
    }

    /**
     * The match a tip is about. state: 0 not started, 1 live, 2 finished, 3 postponed, 4 interrupted,
     * 5 cancelled.
     */
    public static class GameBean implements Serializable {
        @SerializedName("home")
        public String home;
        @SerializedName("away")
        public String away;
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("state")
        public int state;
    }
}
