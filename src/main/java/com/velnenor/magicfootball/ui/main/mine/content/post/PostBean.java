package com.velnenor.magicfootball.ui.main.mine.content.post;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day of the user's posts: the day and month labels and that day's topics.
 */
public class PostBean implements Serializable {
    /**
     * The day and the month arrive as separate labels, not as a date value.
     */
    @SerializedName("day")
    public String day;
    @SerializedName("month")
    public String month;
    /**
     * Empty when the key is absent.
     */
    @SerializedName("topic")
    public List<ContentBean> topic = new ArrayList<>();
}
