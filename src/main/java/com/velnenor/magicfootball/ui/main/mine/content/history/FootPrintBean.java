/*
 * Gson maps one day of footprints; the mine HistoryAdapter shows times as the header and list as
 * that day's rows.
 */
package com.velnenor.magicfootball.ui.main.mine.content.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day (times) of the user's viewing history.
 */
public class FootPrintBean implements Serializable {
    @SerializedName("times")
    public String times;
    @SerializedName("list")
    public List<HistoryContentBean> list = new ArrayList<>();
}
