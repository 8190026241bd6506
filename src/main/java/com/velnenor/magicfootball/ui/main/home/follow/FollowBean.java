package com.velnenor.magicfootball.ui.main.home.follow;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean;
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the follow feed: the followed users' posts and, when there are none, users to follow.
 * The DynamicTyp_* constants are the feed's row view types.
 */
public class FollowBean implements Serializable {

    public static final int DynamicTyp_Ad = 0;
    public static final int DynamicTyp_TuiJian = 1;
    public static final int DynamicTyp_WenZhang = 2;
    public static final int DynamicTyp_DongTai = 3;
    public static final int DynamicTyp_GuanZhu = 4;

    @SerializedName("topicList")
    public List<RecommendBean> topicList = new ArrayList<>();
    @SerializedName("userList")
    public List<RecommendPeopleBean> userList = new ArrayList<>();
}
