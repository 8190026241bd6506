package com.velnenor.magicfootball.ui.main.score;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The league filter picked for one day: times is the day, filterid the chosen ids.
 */
public class FilterBean implements Serializable {
    public String times;
    /**
     * Starts empty, so a new filter holds no ids until it is filled.
     */
    public List<Integer> filterid = new ArrayList<>();
}
