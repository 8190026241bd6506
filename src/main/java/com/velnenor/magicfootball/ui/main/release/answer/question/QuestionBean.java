/*
 * Gson-parsed question holding its ids, text content, schedule, type, a number and its answer
 * choices.
 */
package com.velnenor.magicfootball.ui.main.release.answer.question;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 答题模型
 */
public class QuestionBean implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("questionId")
    public int questionId;
    @SerializedName("content")
    public String content;
    @SerializedName("schedule")
    public String schedule;
    /**
     * Maps a JSON array of strings and is null when the key is missing, so check it before
     * indexing.
     */
    @SerializedName("options")
    public String[] options;
    @SerializedName("type")
    public String type;
    @SerializedName("num")
    public int num;
}
