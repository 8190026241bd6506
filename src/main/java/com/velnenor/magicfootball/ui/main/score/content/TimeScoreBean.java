/*
 * Gson-parsed live score data: a current index and time, a shared ConfigBean, and lives, a list of
 * ScoreContentBean groups.
 */
package com.velnenor.magicfootball.ui.main.score.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 即时比分模型
 */
public class TimeScoreBean implements Serializable {

    @SerializedName("curIndex")
    public int curIndex;
    @SerializedName("curTime")
    public String curTime;

    @SerializedName("config")
    public ConfigBean config;


    /**
     * 滚动意义（调整位置）
     */
    public int position;

    @SerializedName("lives")
    public List<ScoreContentBean> lives;

}
