package com.velnenor.magicfootball.ui.account.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A login result. needBindPhone is true when a third-party account has no phone number yet.
 */
public class PhoneLoginBean implements Serializable {
    @SerializedName("token")
    public String token;
    /**
     * This is false when the field is missing from the answer.
     */
    @SerializedName("needBindPhone")
    public boolean needBindPhone;
}
