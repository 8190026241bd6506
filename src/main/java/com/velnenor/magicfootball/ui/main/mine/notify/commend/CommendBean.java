/*
 * One page of comment notifications read by Gson: paging counters count, total, pageNo and
 * pageSize, plus the list of CommendItemBean entries for that page.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.commend;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommendBean implements Serializable {
    @SerializedName("count")
    public int count;

    @SerializedName("total")
    public int total;

    @SerializedName("pageNo")
    public int pageNo;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("list")
    public List<CommendItemBean> list;

}
