/*
 * Gson maps the search-history JSON onto this class; list starts as an empty ArrayList, so words
 * can be added without a null check.
 */
package com.velnenor.magicfootball.ui.main.home.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored search words, newest first.
 */
public class HistoryBean implements Serializable {
    @SerializedName("list")
    public List<String> list = new ArrayList<>();
}
