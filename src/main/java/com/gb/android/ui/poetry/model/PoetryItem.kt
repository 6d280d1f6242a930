/*
 * Holds one poem's full record as parsed by Gson. Each property is filled from the JSON key named
 * in its @SerializedName, so renaming a property is safe but changing a key breaks parsing. title,
 * age, writter and content each come in three forms: plain, PinyinTitle and Pinyin. explain,
 * translate and fileName complete the record.
 */
package com.gb.android.ui.poetry.model

import com.google.gson.annotations.SerializedName

data class PoetryItem(
    @SerializedName("id") val id: Int,
    @SerializedName("grade") val grade: Int,
    @SerializedName("title") val title: String,
    @SerializedName("age") val age: String,
    @SerializedName("writter") val writter: String,
    @SerializedName("content") val content: String,
    @SerializedName("titlePinyinTitle") val titlePinyinTitle: String,
    @SerializedName("agePinyinTitle") val agePinyinTitle: String,
    @SerializedName("writterPinyinTitle") val writterPinyinTitle: String,
    @SerializedName("contentPinyinTitle") val contentPinyinTitle: String,
    @SerializedName("titlePinyin") val titlePinyin: String,
    @SerializedName("agePinyin") val agePinyin: String,
    @SerializedName("writterPinyin") val writterPinyin: String,
    @SerializedName("contentPinyin") val contentPinyin: String,
    @SerializedName("explain") val explain: String,
    @SerializedName("translate") val translate: String,
    @SerializedName("fileName") val fileName: String
)
