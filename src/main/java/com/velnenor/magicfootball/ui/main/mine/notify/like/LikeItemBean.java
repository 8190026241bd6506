/*
 * Gson model of one like notification: ids for the record, topic, liking user and user, title,
 * content, image, type, a timestamp, the liking user's nickname and head image, a deletedFlag, and
 * the embedded TopicBean.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.like;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.mine.notify.TopicBean;

import java.io.Serializable;

public class LikeItemBean implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("topicId")
    public int topicId;

    @SerializedName("likeUserNickname")
    public String likeUserNickname;

    @SerializedName("likeUserHeadimg")
    public String likeUserHeadimg;

    @SerializedName("likeUserId")
    public int likeUserId;

    @SerializedName("createTime")
    public long createTime;

    @SerializedName("content")
    public String content;

    @SerializedName("topic")
    public TopicBean topic;

    @SerializedName("userId")
    public int userId;

    @SerializedName("image")
    public String image;

    /**
     * deletedFlag is an int rather than a boolean, so Gson would reject a JSON true or false value
     * for it.
     */
    @SerializedName("deletedFlag")
    public int deletedFlag;

    @SerializedName("type")
    public int type;
}
