/*
 * Gson-parsed reply holding only a topic id, which stays 0 if the key is missing.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicSuccessBean implements Serializable {

    @SerializedName("topicId")
    public int topicId;
}
