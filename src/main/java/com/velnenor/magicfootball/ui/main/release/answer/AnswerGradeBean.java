/*
 * Gson-parsed answer check result with a status, message, grade and last time.
 */
package com.velnenor.magicfootball.ui.main.release.answer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 答题判断
 */
public class AnswerGradeBean implements Serializable {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("grade")
    public int grade;
    /**
     * This is a boxed Long, so it stays null rather than 0 when the key is missing or null.
     */
    @SerializedName("lastTime")
    public Long lastTime;
}
