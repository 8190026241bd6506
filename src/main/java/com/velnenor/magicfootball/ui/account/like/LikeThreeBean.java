package com.velnenor.magicfootball.ui.account.like;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A preference option: code is sent to the server, name is shown.
 */
public class LikeThreeBean implements Serializable {
    /**
     * Both strings are null when missing from the JSON.
     */
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;

    /**
     * Picked by the user; client-side only.
     */
    public boolean isChecked;
}
