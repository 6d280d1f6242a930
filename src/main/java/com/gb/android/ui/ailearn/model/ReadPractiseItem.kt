package com.gb.android.ui.ailearn.model

import com.google.gson.annotations.SerializedName

/**
 * ReadPractiseItem
 */
data class ReadPractiseItem(
    @SerializedName(value = "pinyinTitle")
    val pinyinTitle: String,
    @SerializedName(value = "pinyin")
    val pinyin: String,
    @SerializedName(value = "hanzi")
    val hanzi: String,
    @SerializedName(value = "initial")
    val initial: String,
    @SerializedName(value = "finalAll")
    val finalAll: String,
    @SerializedName(value = "final1")
    val final1: String,
    @SerializedName(value = "final2")
    val final2: String,
    @SerializedName(value = "final1Title")
    val final1Title: String,
    @SerializedName(value = "final2Title")
    val final2Title: String,
    @SerializedName(value = "tone")
    val tone: Int,
    @SerializedName(value = "example")
    val example: String,
    @SerializedName(value = "explain")
    val explain: String,
    @SerializedName(value = "id")
    val id: Int
)
