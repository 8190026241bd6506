package com.velnenor.magicfootball.ui.main.release.recommend.righttwo;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One lottery period with its matches. endTime is "yyyy-MM-dd HH:mm:ss", when tips close.
 */
public class RightContentBean implements Serializable {
    @SerializedName("period")
    public String period;
    /**
     * This is text, not a timestamp; parse it with the pattern above before comparing it with the
     * clock.
     */
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("games")
    public List<GamesBean> games = new ArrayList<>();
}
