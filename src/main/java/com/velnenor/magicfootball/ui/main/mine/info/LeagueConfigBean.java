/*
 * Gson model pairing a name with a list of league name strings.
 */
package com.velnenor.magicfootball.ui.main.mine.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LeagueConfigBean implements Serializable {
    /**
     * Declared as ArrayList rather than List, so Gson builds that concrete type.
     */
    @SerializedName("leagueNames")
    public ArrayList<String> leagueNames;

    @SerializedName("name")
    public String name;
}
