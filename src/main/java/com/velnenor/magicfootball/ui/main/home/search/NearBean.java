/*
 * Gson fills one nearby match from JSON: the league, time, both teams with logos, two scores, a
 * state code, the yapan odds object and a follow flag.
 */
package com.velnenor.magicfootball.ui.main.home.search;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.YaZhiOddsBean;

import java.io.Serializable;

/**
 * A nearby match shown on the search and detail screens. state: 0 not started, 1 live, 2 finished,
 * 3 postponed, 4 interrupted, 5 cancelled.
 */
public class NearBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("league")
    public String league;
    @SerializedName("time")
    public String time;
    @SerializedName("state")
    public int state;
    @SerializedName("home")
    public String home;
    @SerializedName("guest")
    public String guest;
    @SerializedName("homeLogo")
    public String homeLogo;
    @SerializedName("guestLogo")
    public String guestLogo;
    /**
     * Both scores are kept as the server's strings and are not parsed into numbers.
     */
    @SerializedName("halfTimeScore")
    public String halfTimeScore;
    @SerializedName("finalScore")
    public String finalScore;
    /**
     * Nested odds object; it stays null when the JSON has no yapan field.
     */
    @SerializedName("yapan")
    public YaZhiOddsBean yapan;
    /**
     * A real boolean, and false when the JSON omits it.
     */
    @SerializedName("follow")
    public boolean follow;
}
