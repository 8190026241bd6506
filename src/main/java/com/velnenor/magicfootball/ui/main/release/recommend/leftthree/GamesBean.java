package com.velnenor.magicfootball.ui.main.release.recommend.leftthree;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A match open for tips, with its odds. The checked flags on the odds are the user's picks, kept
 * on the client; type is the market picked for the jingcai plan ("spf" or "rqspf").
 */
public class GamesBean implements Serializable {

    @SerializedName("gid")
    public int gid;
    @SerializedName("league")
    public String league;
    @SerializedName("home")
    public String home;
    @SerializedName("away")
    public String away;
    @SerializedName("homeImg")
    public String homeImg;
    @SerializedName("awayImg")
    public String awayImg;
    @SerializedName("homePosition")
    public String homePosition;
    @SerializedName("awayPosition")
    public String awayPosition;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("startTimeFmt")
    public String startTimeFmt;
    @SerializedName("playNum")
    public String playNum;
    @SerializedName("isPublished")
    public boolean isPublished;
    @SerializedName("type")
    public String type;
    /**
     * These lists start empty, so a match whose reply leaves out a market still gives an empty
     * list to iterate.
     */
    @SerializedName("ouzhiOdds")
    public List<OuzhiOddsBean> ouzhiOdds = new ArrayList<>();
    @SerializedName("yazhiOdds")
    public List<YazhiOddsBean> yazhiOdds = new ArrayList<>();
    @SerializedName("daxiaoOdds")
    public List<DaxiaoOddsBean> daxiaoOdds = new ArrayList<>();
    /**
     * spfOdds and rqOdds have no default; they are null when the reply does not carry them.
     */
    @SerializedName("spfOdds")
    public SpfOddsBean spfOdds;
    @SerializedName("rqOdds")
    public SpfOddsBean rqOdds;

    /**
     * Picks on the left, centre and right box of an odds row.
     */
    public static class CheckedBean implements Serializable {
        /**
         * These flags have no reply key mapped to them and start false on each parsed bean, so a
         * fresh fetch carries no picks.
         */
        public boolean leftchecked;
        public boolean centerchecked;
        public boolean rightchecked;

        public boolean isLeftchecked() {
            return leftchecked;
        }

        public void setLeftchecked(boolean leftchecked) {
            this.leftchecked = leftchecked;
        }

        public boolean isCenterchecked() {
            return centerchecked;
        }

        public void setCenterchecked(boolean centerchecked) {
            this.centerchecked = centerchecked;
        }

        public boolean isRightchecked() {
            return rightchecked;
        }

        public void setRightchecked(boolean rightchecked) {
            this.rightchecked = rightchecked;
        }
    }

    /**
     * Win/draw/loss odds as text ("-" when there is none).
     */
    public static class OuzhiOddsBean extends CheckedBean {
        @SerializedName("win")
        public String win;
        @SerializedName("draw")
        public String draw;
        @SerializedName("loss")
        public String loss;
    }

    /**
     * Jingcai win/draw/loss odds; for the handicap market (rqOdds) handicap is the given goals.
     */
    public static class SpfOddsBean extends OuzhiOddsBean {
        /**
         * Inherits win, draw, loss and the three pick flags; only handicap is added.
         */
        @SerializedName("handicap")
        public String handicap;
    }

    public static class YazhiOddsBean extends CheckedBean {
        @SerializedName("home")
        public String home;
        @SerializedName("away")
        public String away;
        @SerializedName("handicap")
        public String handicap;
    }

    public static class DaxiaoOddsBean extends CheckedBean {
        @SerializedName("over")
        public String over;
        @SerializedName("under")
        public String under;
        @SerializedName("handicap")
        public String handicap;
    }
}
