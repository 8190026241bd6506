/*
 * Gson-parsed reply pairing an expect string with a count, cnt, which stays 0 if the key is
 * missing.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 返回模型
 */
public class MoneyBean implements Serializable {

    @SerializedName("expect")
    public String expect;
    @SerializedName("cnt")
    public int cnt;
}
