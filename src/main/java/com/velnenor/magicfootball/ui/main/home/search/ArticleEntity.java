package com.velnenor.magicfootball.ui.main.home.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An article found by search. image may hold several comma-separated URLs; hasFollow and
 * hasFavorite are 0/1 flags.
 */
public class ArticleEntity implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("userId")
    public int userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("title")
    public String title;
    /**
     * Several URLs may be joined by commas, so split the value before loading a single image.
     */
    @SerializedName("image")
    public String image;
    /**
     * An int flag; it stays 0 when the key is missing from the response.
     */
    @SerializedName("hasFollow")
    public int hasFollow;
    @SerializedName("hasFavorite")
    public int hasFavorite;
}
