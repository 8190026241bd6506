/*
 * Carries one bank entry read by Gson from the JSON keys bankName, id and logo; it is
 * Serializable, so instances can go through Java serialization.
 */
package com.velnenor.magicfootball.ui.main.mine.income.withdraw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankInfo implements Serializable {
    @SerializedName("bankName")
    public String bankName;

    @SerializedName("id")
    public int id;

    @SerializedName("logo")
    public String logo;
}
