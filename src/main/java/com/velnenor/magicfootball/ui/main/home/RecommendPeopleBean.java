/*
 * Describes one recommended user, with an id, a nickname, an image string and a list of TagBean
 * labels.
 */
package com.velnenor.magicfootball.ui.main.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendPeopleBean implements Serializable {


    /**
     * label : [{"type":0,"tag":"连红3场","logo":"winningStreak"},{"type":1,"tag":"玩家","logo":""}]
     */

    @SerializedName("id")
    public int id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("userImg")
    public String userImg;
    /**
     * Starts as an empty list, so a response without a label key leaves it empty rather than null;
     * an explicit null in the JSON still replaces it.
     */
    @SerializedName("label")
    public List<TagBean> label = new ArrayList<>();
    /**
     * Has no annotation and is absent from the sample, so it stays false unless code sets it.
     */
    public boolean isFollowed = false;

}
