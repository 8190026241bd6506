/*
 * Describes one comment or reply. Its child field holds more instances of this same class, so
 * replies nest to any depth, and Java serialization walks the whole subtree.
 */
package com.velnenor.magicfootball.ui.main.home.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentItemBean implements Serializable {

    /**
     * id : 502
     * topicId : 904
     * replyId : 600
     * content : 好
     * createTime : 1563157970885
     * medalJson :
     * status : 0
     * type : 0
     * hasLike : 0
     * likeCount : 0
     * parentId : 600
     * child : []
     * hotReply : 0
     * replyCount : 0
     * createTimeFmt : 刚刚
     * recommendStatus : 0
     */

    @SerializedName("id")
    public int id;
    @SerializedName("topicId")
    public int topicId;
    /**
     * userId, nickname, replyUserId, replyUserNickname and userImg are absent from the sample, so
     * they stay 0 or null whenever the server omits them.
     */
    @SerializedName("userId")
    public int userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("replyUserId")
    public int replyUserId;
    @SerializedName("replyUserNickname")
    public String replyUserNickname;
    @SerializedName("replyId")
    public int replyId;
    @SerializedName("replyContent")
    public String replyContent;
    @SerializedName("content")
    public String content;
    @SerializedName("userImg")
    public String userImg;
    /**
     * Needs a long: the sample value 1563157970885 has 13 digits, beyond the int maximum of
     * 2147483647.
     */
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("medalJson")
    public String medalJson;
    @SerializedName("status")
    public int status;
    @SerializedName("type")
    public int type;
    @SerializedName("hasLike")
    public int hasLike;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("parentId")
    public int parentId;
    @SerializedName("hotReply")
    public int hotReply;
    @SerializedName("replyCount")
    public int replyCount;
    /**
     * The sample's recommendStatus key has no field here, so Gson drops it while parsing.
     */
    @SerializedName("createTimeFmt")
    public String createTimeFmt;
    @SerializedName("child")
    public List<CommentItemBean> child;

}
