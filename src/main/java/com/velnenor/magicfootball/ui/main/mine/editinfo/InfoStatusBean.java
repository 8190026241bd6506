package com.velnenor.magicfootball.ui.main.mine.editinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The editable profile. A *Status of 0 means that field is under review; isFirst is true until the
 * profile was edited once.
 */
public class InfoStatusBean implements Serializable {
    @SerializedName("nickname")
    public String nickname;
    /**
     * 0 means under review; the other values are not told apart here.
     */
    @SerializedName("nicknameStatus")
    public int nicknameStatus;
    @SerializedName("userImg")
    public String userImg;
    @SerializedName("userImgStatus")
    public int userImgStatus;
    @SerializedName("brief")
    public String brief;
    @SerializedName("briefStatus")
    public int briefStatus;
    /**
     * Arrives as text, not as a code.
     */
    @SerializedName("sex")
    public String sex;
    /**
     * False also when the key is absent.
     */
    @SerializedName("isFirst")
    public boolean isFirst;
}
