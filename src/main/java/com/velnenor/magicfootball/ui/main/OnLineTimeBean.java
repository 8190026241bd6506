/*
 * Wraps a list of records, each pairing a day string with an int time and a uid.
 */
package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OnLineTimeBean implements Serializable {

    @SerializedName("list")
    public List<OnLineTimeItemBean> list;

    /**
     * Each item is a non-static inner class, so it keeps a hidden reference to its enclosing
     * OnLineTimeBean, and Java serialization writes that reference along with the item.
     */
    public class OnLineTimeItemBean implements Serializable{

        @SerializedName("day")
        public String day;
        @SerializedName("time")
        public int time;

        @SerializedName("uid")
        public int uid;
    }
}
