/*
 * Pairs the saved comment, parsed as a CommentItemBean, with a result message; the sample reply
 * has no id or createTime, so those fields stay 0.
 */
package com.velnenor.magicfootball.ui.main.home.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentSuccessItemBean implements Serializable {


    /**
     * reply : {"parentId":0,"replyUserId":0,"topicId":904,"replyId":0,"content":"哈哈哈哈","replyContent":"","medalJson":"","status":0,"type":0,"hotReply":0,"recommendStatus":0}
     * message : 发表评论成功
     */

    @SerializedName("reply")
    public CommentItemBean reply;
    @SerializedName("message")
    public String message;

}
