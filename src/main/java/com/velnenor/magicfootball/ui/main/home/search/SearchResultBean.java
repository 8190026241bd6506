package com.velnenor.magicfootball.ui.main.home.search;

import com.google.gson.annotations.SerializedName;
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search results: matching articles, users and posts. Matched words in titles and nicknames are
 * wrapped in &lt;em&gt; tags.
 */
public class SearchResultBean implements Serializable {
    /**
     * Each list starts empty, so a section missing from the response shows as empty instead of
     * null.
     */
    @SerializedName("article")
    public List<ArticleEntity> article = new ArrayList<>();
    @SerializedName("users")
    public List<UserEntity> users = new ArrayList<>();
    /**
     * The key is spelt recomoments and must match the server.
     */
    @SerializedName("recomoments")
    public List<RecommendBean> recomoments = new ArrayList<>();
}
