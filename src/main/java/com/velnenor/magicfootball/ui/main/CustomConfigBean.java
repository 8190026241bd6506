/*
 * Carries a contact string and two QR code URL strings, one of them under the qrCodeUrlBlack key.
 */
package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomConfigBean implements Serializable {


    @SerializedName("gmContact")
    public String gmContact;
    @SerializedName("qrCodeUrl")
    public String qrCodeUrl;
    @SerializedName("qrCodeUrlBlack")
    public String qrCodeUrlBlack;

}
