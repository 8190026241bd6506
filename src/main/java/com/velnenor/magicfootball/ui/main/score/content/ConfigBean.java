/*
 * Gson-parsed filter config with two lists, all and one, of ConfigItemBean groups. Each group has
 * a word and its teams, and each team has an id, name and count; position has no @SerializedName.
 */
package com.velnenor.magicfootball.ui.main.score.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigBean implements Serializable {
    public int position;

    @SerializedName("all")
    public List<ConfigItemBean> all;
    @SerializedName("one")
    public List<ConfigItemBean> one;

    public class ConfigItemBean implements Serializable {

        @SerializedName("word")
        public String word;
        @SerializedName("teams")
        public List<ConfigItemTeamBean> teams;

        public class ConfigItemTeamBean implements Serializable {

            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
            @SerializedName("count")
            public int count;
            public boolean isChecked = true;
        }
    }
}
