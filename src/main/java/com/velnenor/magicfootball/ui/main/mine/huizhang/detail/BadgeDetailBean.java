/*
 * Gson-mapped reply for one medal's detail screen, Serializable so it can be put in an Intent or
 * Bundle.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.mine.huizhang.BadgeItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The levels of one medal, with the share text.
 */
public class BadgeDetailBean implements Serializable {
    @SerializedName("shareMsg")
    public String shareMsg;
    /**
     * Starts as an empty list, so it is non-null when the key is absent.
     */
    @SerializedName("detailList")
    public List<BadgeItemBean> detailList = new ArrayList<>();
}
