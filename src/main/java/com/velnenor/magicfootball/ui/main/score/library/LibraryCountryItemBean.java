/*
 * Holds one library country item parsed by Gson, each field filled from the JSON key named in its
 * annotation.
 */
package com.velnenor.magicfootball.ui.main.score.library;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LibraryCountryItemBean implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("nameFull")
    public String nameFull;
    @SerializedName("currSeason")
    public String currSeason;
    /**
     * The list is null when the key is absent, and its entries are kept exactly as the JSON gives
     * them.
     */
    @SerializedName("seasons")
    public ArrayList<String> seasons;
}
