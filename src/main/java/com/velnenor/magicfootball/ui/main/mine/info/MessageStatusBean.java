/*
 * Wraps one boolean status read by Gson; a missing key leaves it false.
 */
package com.velnenor.magicfootball.ui.main.mine.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageStatusBean implements Serializable {
    @SerializedName("status")
    public boolean status;
}
