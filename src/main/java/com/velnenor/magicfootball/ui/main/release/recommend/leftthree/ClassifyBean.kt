/*
 * Holds an icon, id and name that Gson maps from same-named JSON keys, each starting empty;
 * Serializable lets it travel in bundles.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ClassifyBean(
        @SerializedName("icon")
        var icon: String = "",
        @SerializedName("id")
        var id: String = "",
        @SerializedName("name")
        var name: String = "") : Serializable
