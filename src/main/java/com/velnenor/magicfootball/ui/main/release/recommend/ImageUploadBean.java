package com.velnenor.magicfootball.ui.main.release.recommend;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One uploaded file, as returned by the upload endpoints.
 */
public class ImageUploadBean implements Serializable {
    /**
     * Stays null when a reply entry has no url key.
     */
    @SerializedName("url")
    public String url;
}
