/*
 * Gson model of withdrawal settings: a default amount held as a float, a mobile string, and a list
 * of BankInfo entries.
 */
package com.velnenor.magicfootball.ui.main.mine.income.withdraw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WithDrawInfo implements Serializable {

    @SerializedName("defaultAmount")
    public float defaultAmount;

    @SerializedName("mobile")
    public String mobile;

    /**
     * Stays null when the JSON has no bankList key, since Gson leaves absent fields at their
     * defaults.
     */
    @SerializedName("bankList")
    public List<BankInfo> bankList;

}
