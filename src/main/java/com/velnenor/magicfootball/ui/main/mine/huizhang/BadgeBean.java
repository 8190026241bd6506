/*
 * Gson maps a medal wall: the owner's nickname and avatar, a hasMedals string, a share message,
 * the full medal list and the new medals.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's medal wall; newMedalList holds medals earned since the last visit.
 */
public class BadgeBean implements Serializable {
    @SerializedName("userInfo")
    public UserInfoBean userInfo;
    /**
     * A string, not a count or a flag; it holds whatever text the JSON sends.
     */
    @SerializedName("hasMedals")
    public String hasMedals;
    @SerializedName("shareMsg")
    public String shareMsg;
    @SerializedName("list")
    public List<BadgeItemBean> list = new ArrayList<>();
    /**
     * Same BadgeItemBean type as list, so a new medal can be shown like any other.
     */
    @SerializedName("newMedalList")
    public List<BadgeItemBean> newMedalList = new ArrayList<>();

    /**
     * Holds only a nickname and an avatar; userInfo stays null when the JSON omits it.
     */
    public static class UserInfoBean implements Serializable {
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("userImg")
        public String userImg;
    }
}
