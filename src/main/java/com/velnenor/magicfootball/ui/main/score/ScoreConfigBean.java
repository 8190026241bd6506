/*
 * Gson-parsed score settings where each option, such as goal range, tips, goal voice and odds
 * company, arrives as an int, and a key missing from the JSON leaves its field at 0.
 */
package com.velnenor.magicfootball.ui.main.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 比分配置模型
 */
public class ScoreConfigBean implements Serializable {

    @SerializedName("liveFollowTop")
    public int liveFollowTop;
    @SerializedName("liveGoalRange")
    public int liveGoalRange;
    @SerializedName("liveTips")
    public int liveTips;
    @SerializedName("liveGoalVoice")
    public int liveGoalVoice;
    @SerializedName("liveGoal")
    public int liveGoal;
    @SerializedName("liveOddsCompany")
    public int liveOddsCompany;

}
