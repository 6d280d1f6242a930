/*
 * Gson model of a finals entry. Only a hasValue of exactly 1 counts as present; 0, other numbers
 * or an absent field read as absent.
 */
package com.gb.android.ui.ailearn.model

import com.google.gson.annotations.SerializedName

/**
 * FinalsItem
 */
data class FinalsItem(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "pinyin")
    val pinyin: String,
    @SerializedName(value = "hasValue")
    val hasValue: Int
) {
    /**
     * 是否存在该字母
     */
    fun isValueExist(): Boolean {
        return hasValue == 1
    }
}
