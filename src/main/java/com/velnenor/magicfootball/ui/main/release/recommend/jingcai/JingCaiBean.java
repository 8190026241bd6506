/*
 * Plain holder with private fields and accessors, and no serialization annotations. Every value is
 * a String, including homenum and awaynum. content holds the picked outcomes as display strings.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A picked match as listed in the "see selection" dialog: id is the match gid, content the picked
 * outcomes as display text.
 */
public class JingCaiBean implements Serializable {
    private String id;
    private String time;
    private String home;
    private String away;
    private String homenum;
    private String awaynum;
    /**
     * Starts empty, so getContent is non-null unless setContent is given null.
     */
    private List<String> content = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getHomenum() {
        return homenum;
    }

    public void setHomenum(String homenum) {
        this.homenum = homenum;
    }

    public String getAwaynum() {
        return awaynum;
    }

    public void setAwaynum(String awaynum) {
        this.awaynum = awaynum;
    }

    public List<String> getContent() {
        // Returns the stored list itself, so a caller that adds to it changes this bean.
        return content;
    }

    public void setContent(List<String> content) {
        // Keeps the caller's list without copying it.
        this.content = content;
    }
}
