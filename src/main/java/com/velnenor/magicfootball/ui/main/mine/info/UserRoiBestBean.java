/*
 * Gson model of a user's best roi record: ids, roi, winRate and num as ints, category and type
 * strings, and two lists of roi and tag pairs.
 */
package com.velnenor.magicfootball.ui.main.mine.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserRoiBestBean implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("userId")
    public int userId;

    @SerializedName("roi")
    public int roi;

    @SerializedName("winRate")
    public int winRate;

    @SerializedName("category")
    public String category;

    @SerializedName("num")
    public int num;

    @SerializedName("type")
    public String type;


    /**
     * cates and types share the nested RoiTypeBean shape, the same roi and tag pair that
     * UserRoiBean holds.
     */
    @SerializedName("cates")
    public List<RoiTypeBean> cates;

    @SerializedName("types")
    public List<RoiTypeBean> types;

    public class RoiTypeBean implements Serializable {
        @SerializedName("roi")
        public int roi;

        @SerializedName("tag")
        public String tag;
    }
}
