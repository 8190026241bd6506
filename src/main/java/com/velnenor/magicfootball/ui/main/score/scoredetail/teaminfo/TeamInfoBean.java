/*
 * Carries a team's profile together with its past and upcoming fixtures as decoded by Gson.
 * History reuses ConfrontationBean entries, and future groups UnOpenedBean games under a times
 * string in TeamInfoFurBean.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.score.scoredetail.analyze.ConfrontationBean;
import com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.unopened.UnOpenedBean;

import java.io.Serializable;
import java.util.List;

public class TeamInfoBean implements Serializable {
    @SerializedName("history")
    public List<ConfrontationBean> history;
    @SerializedName("future")
    public List<TeamInfoFurBean> future;
    @SerializedName("logo")
    public String logo;
    @SerializedName("nameEn")
    public String nameEn;
    @SerializedName("nameEnFull")
    public String nameEnFull;
    @SerializedName("country")
    public String country;
    @SerializedName("name")
    public String name;
    @SerializedName("nearfive")
    public String nearfive;
    @SerializedName("nameFull")
    public String nameFull;
    @SerializedName("id")
    public int id;
    @SerializedName("teamType")
    public String teamType;
    /**
     * This is a String here, unlike the int competitionId in TeamBean, so a numeric JSON value is
     * read in as text.
     */
    @SerializedName("competitionId")
    public String competitionId;

    /**
     * This is a non-static inner class, so each element of future is bound to an enclosing
     * TeamInfoBean instance.
     */
    public class TeamInfoFurBean implements Serializable {
        @SerializedName("times")
        public String times;
        @SerializedName("game")
        public List<UnOpenedBean> game;
    }
}
