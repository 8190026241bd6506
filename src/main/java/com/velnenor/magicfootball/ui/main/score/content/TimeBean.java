/*
 * Gson-parsed list of time strings, together with a current index curIndex and a current time
 * curTime.
 */
package com.velnenor.magicfootball.ui.main.score.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimeBean implements Serializable {

    @SerializedName("curIndex")
    public int curIndex;
    @SerializedName("curTime")
    public String curTime;
    @SerializedName("times")
    public List<String> times;
}
