/*
 * Gson-parsed odds company with id, name and country, plus isChecked, a flag without
 * @SerializedName that starts false when built with new.
 */
package com.velnenor.magicfootball.ui.main.score;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 指数公司模型
 */
public class CompanyBean implements Serializable {

    public boolean isChecked = false;

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("country")
    public String country;

}
