/*
 * Carries a status int and a msg string; DetailBean.slotInfo uses DetailBean's own nested
 * SlotBean, not this class.
 */
package com.velnenor.magicfootball.ui.main.home.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlotBean implements Serializable {

    /**
     * msg : 恭喜你开通成功
     * status : 1
     */

    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public int status;

}
