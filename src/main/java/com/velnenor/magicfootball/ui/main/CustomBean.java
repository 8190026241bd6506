/*
 * Describes one selectable option, with an id, a name and text content read from JSON.
 */
package com.velnenor.magicfootball.ui.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomBean implements Serializable {


    /**
     * id : 0
     * name : 推荐
     * content : 你的提供足够的信息量,展现出你的专业度。
     */

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("content")
    public String content;
    public boolean isChecked = false;

}
