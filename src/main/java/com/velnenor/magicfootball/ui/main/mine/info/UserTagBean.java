/*
 * Holds the user's tags as a string list under the JSON key tag.
 */
package com.velnenor.magicfootball.ui.main.mine.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserTagBean implements Serializable {

    @SerializedName("tag")
    public List<String> tag;

}
