/*
 * Gson-parsed answer reply holding status, counts and grade; keys missing from the JSON leave
 * those ints at 0.
 */
package com.velnenor.magicfootball.ui.main.release.answer.question;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 答案模型
 */
public class AnswerBean implements Serializable {

    @SerializedName("status")
    public int status;
    @SerializedName("counts")
    public int counts;
    @SerializedName("grade")
    public int grade;
}
