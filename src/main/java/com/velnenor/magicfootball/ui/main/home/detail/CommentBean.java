/*
 * Wraps the records array of a comment response. Each record is a CommentItemBean whose child list
 * nests further replies, so the data forms a tree rooted at these records. The sample records
 * arrive in the order 502, 501, 503, 508 and so on, not sorted by id, so the order is exactly what
 * the server sends.
 */
package com.velnenor.magicfootball.ui.main.home.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The sample mixes records with parentId 0 and replies with a non-zero parentId. Reply 509 sits in
 * the child list of 504, yet its parentId is 502. So parentId does not always name the record that
 * holds a child, and rebuilding threads from parentId can give a different tree than walking
 * child.
 */
public class CommentBean implements Serializable {

    /**
     * records : [{"id":502,"topicId":904,"replyId":600,"content":"好","createTime":1563157970885,"medalJson":"","status":0,"type":0,"hasLike":0,"likeCount":0,"parentId":600,"child":[],"hotReply":0,"replyCount":0,"createTimeFmt":"刚刚","recommendStatus":0},{"id":501,"topicId":904,"replyId":0,"replyContent":"","createTime":1563157916236,"medalJson":"","status":0,"type":0,"hasLike":0,"likeCount":0,"parentId":0,"child":[],"hotReply":0,"replyCount":0,"createTimeFmt":"刚刚","recommendStatus":0},{"id":503,"topicId":904,"replyId":601,"replyContent":"哈哈哈哈哈哈哈哈哈","content":"哈哈","createTime":1563158059229,"medalJson":"","status":0,"type":0,"hasLike":0,"likeCount":0,"parentId":601,"child":[],"hotReply":0,"replyCount":0,"createTimeFmt":"刚刚","recommendStatus":0},{"id":508,"topicId":904,"replyId":504,"replyContent":"你们疯了吧\n","content":"你们疯了吧","createTime":1563158662023,"medalJson":"","status":0,"type":0,"hasLike":0,"likeCount":0,"parentId":504,"child":[],"hotReply":0,"replyCount":0,"createTimeFmt":"刚刚","recommendStatus":0},{"id":507,"topicId":904,"replyId":0,"replyContent":"","content":"哇咔咔","createTime":1563158656389,"medalJson":"","status":0,"type":0,"hasLike":0,"likeCount":0,"parentId":0,"child":[],"hotReply":0,"replyCount":0,"createTimeFmt":"刚刚","recommendStatus":0},{"id":506,"topicId":904,"replyId":0,"replyContent":"","content":"sdfsdfsdf","createTime":1563158647159,"medalJson":"","status":0,"type":0,"hasLike":0,"likeCount":0,"parentId":0,"child":[],"hotReply":0,"replyCount":0,"createTimeFmt":"刚刚","recommendStatus":0},{"id":505,"topicId":904,"replyId":0,"replyContent":"","content":"阿苏说的阿斯顿","createTime":1563158632718,"medalJson":"","status":0,"type":0,"hasLike":0,"likeCount":0,"parentId":0,"child":[],"hotReply":0,"replyCount":0,"createTimeFmt":"刚刚","recommendStatus":0},{"id":504,"topicId":904,"replyId":502,"content":"真的假的？","createTime":1563158204567,"medalJson":"","status":0,"type":0,"hasLike":0,"likeCount":0,"parentId":502,"child":[{"id":509,"topicId":904,"replyId":0,"replyContent":"","content":"哈哈假的啊","createTime":1563160371219,"medalJson":"","status":0,"type":0,"hasLike":0,"likeCount":0,"parentId":502,"child":[],"hotReply":0,"replyCount":0,"createTimeFmt":"刚刚","recommendStatus":0}],"hotReply":0,"replyCount":0,"createTimeFmt":"刚刚","recommendStatus":0}]
     */

    @SerializedName("records")
    public List<CommentItemBean> records;
}
