package com.velnenor.magicfootball.ui.account.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a login code request; loginToken goes back with the code to log in.
 */
public class SendCodeBean implements Serializable {
    /**
     * This is null when missing from the answer.
     */
    @SerializedName("loginToken")
    public String loginToken;
}
