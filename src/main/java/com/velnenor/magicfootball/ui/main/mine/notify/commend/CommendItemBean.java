/*
 * Gson model of one comment notification: the comment's id, title, topic id, content and type, the
 * replying user's nickname, head image and id, a reply id, a timestamp, the embedded TopicBean,
 * and a list of reply entries.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.commend;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.mine.notify.TopicBean;

import java.io.Serializable;
import java.util.List;

public class CommendItemBean implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("topicId")
    public int topicId;

    @SerializedName("replyContent")
    public String replyContent;

    @SerializedName("replyUserNickname")
    public String replyUserNickname;

    @SerializedName("replyUserHeadimg")
    public String replyUserHeadimg;

    @SerializedName("replyUserId")
    public int replyUserId;

    /**
     * replyId is a String here, while ReplyContentBean declares replyId as an int.
     */
    @SerializedName("replyId")
    public String replyId;

    @SerializedName("createTime")
    public long createTime;

    @SerializedName("content")
    public String content;

    /**
     * Nested TopicBean read from the topic key; null when that key is absent.
     */
    @SerializedName("topic")
    public TopicBean topic;

    @SerializedName("replyList")
    public List<ReplyContentBean> replyList;

    @SerializedName("type")
    public int type;

    /**
     * Reply entries from replyList, each holding content, nickname, and integer replyId and
     * parentId.
     */
    public class ReplyContentBean implements Serializable {
        @SerializedName("content")
        public String content;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("replyId")
        public int replyId;

        @SerializedName("parentId")
        public int parentId;

    }
}
