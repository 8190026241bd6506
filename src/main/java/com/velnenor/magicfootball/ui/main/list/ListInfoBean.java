/*
 * Gson maps the season record, which has an id, start and end times held as long values, and a
 * list of levels. Each level pairs its number with its coin and star figures.
 */
package com.velnenor.magicfootball.ui.main.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The current contest season and its levels (coins needed and stars shown per level).
 */
public class ListInfoBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("endTime")
    public long endTime;
    /**
     * Empty by default, so an instance built in code can be iterated without a null check; a JSON
     * null still overwrites it.
     */
    @SerializedName("levelList")
    public List<LevelBean> levelList = new ArrayList<>();

    public static class LevelBean implements Serializable {
        @SerializedName("level")
        public int level;
        @SerializedName("coin")
        public int coin;
        @SerializedName("star")
        public int star;
    }
}
