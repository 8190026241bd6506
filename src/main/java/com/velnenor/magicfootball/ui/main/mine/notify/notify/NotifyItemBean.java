/*
 * Gson model of one general notification: id, title, status, icon, content, a timestamp, string
 * relateId, relateType and type, and a nested map of related ids and URLs.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.notify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyItemBean implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("status")
    public int status;

    /**
     * relateId, relateType and type are Strings here, unlike the int type fields in the comment
     * and like items.
     */
    @SerializedName("relateId")
    public String relateId;

    @SerializedName("relateType")
    public String relateType;

    @SerializedName("icon")
    public String icon;

    @SerializedName("relateContentMap")
    public ContentMapBean relateContentMap;

    @SerializedName("createTime")
    public long createTime;

    @SerializedName("content")
    public String content;

    @SerializedName("type")
    public String type;

    /**
     * Nested block read from relateContentMap, holding topic, user and game ids plus openUrl and
     * messageUrl strings.
     */
    public class ContentMapBean implements Serializable {
        @SerializedName("topicId")
        public int topicId;

        @SerializedName("userId")
        public int userId;

        @SerializedName("gameId")
        public int gameId;

        @SerializedName("openUrl")
        public String openUrl;

        @SerializedName("messageUrl")
        public String messageUrl;

    }
}
