/*
 * Holds four int counters; in the sample count is 18 while like, message and reply are all 0, so
 * count is not the sum of the other three.
 */
package com.velnenor.magicfootball.ui.main.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageCountBean implements Serializable {


    /**
     * count : 18
     * like : 0
     * message : 0
     * reply : 0
     */

    @SerializedName("count")
    public int count;
    @SerializedName("like")
    public int like;
    @SerializedName("message")
    public int message;
    @SerializedName("reply")
    public int reply;

}
