package com.velnenor.magicfootball.ui.main.mine.editinfo.nickname;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Nickname check: status 1 means usable, otherwise msg says why not.
 */
public class ReturnInfoBean implements Serializable {
    @SerializedName("status")
    public int status;
    /**
     * Carries meaning only when status is not 1.
     */
    @SerializedName("msg")
    public String msg;
}
