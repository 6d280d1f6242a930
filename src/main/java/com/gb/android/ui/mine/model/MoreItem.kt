/*
 * Gson-parsed entry whose four string fields map to JSON keys of the same names.
 */
package com.gb.android.ui.mine.model

import com.google.gson.annotations.SerializedName

data class MoreItem(
    @SerializedName("title")
    val title: String,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("androidPackage")
    val androidPackage: String,
)
