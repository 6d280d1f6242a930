/*
 * Holds four title-bar flags read by Gson and passed between Android components as a Parcelable.
 * Each boolean accessor treats only the value 1 as on, so 0, 2 and negatives all mean off.
 */
package com.gb.android.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class WebTitleBarConfig(
    @SerializedName("showTitleBar") val showTitleBar: Int,
    @SerializedName("showClose") val showClose: Int,
    @SerializedName("showShareButton") val showShareButton: Int,
    @SerializedName("showBackButton") val showBackButton: Int
) : Parcelable {

    fun showTitleBar(): Boolean {
        return showTitleBar == 1
    }

    fun showClose(): Boolean {
        return showClose == 1
    }

    fun showShareButton(): Boolean {
        return showShareButton == 1
    }

    fun showBackButton(): Boolean {
        return showBackButton == 1
    }

}
