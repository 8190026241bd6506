package com.velnenor.magicfootball.ui.main.list.rank.ratelist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The return-rate ranking and the user's own row (null when not ranked).
 */
public class RateBean implements Serializable {
    @SerializedName("list")
    public List<RateItemBean> list = new ArrayList<>();
    /**
     * Null when the user is not ranked, so check it before showing the user's own row.
     */
    @SerializedName("my")
    public RateItemBean my;
}
