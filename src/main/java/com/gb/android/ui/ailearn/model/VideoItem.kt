/*
 * Gson model of a course video. videoUrl is rebuilt on every read from the base URL, with each
 * "api" replaced by "Attachment", followed by "/pinyin-course/" and fileName.
 */
package com.gb.android.ui.ailearn.model

import app.config.AppConfig
import com.google.gson.annotations.SerializedName

/**
 *  VideoItem
 */
data class VideoItem(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "no")
    val no: Int,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "fileName")
    val fileName: String
) {
    val videoUrl: String
        get() = String.format(
            "%s/pinyin-course/%s",
            AppConfig.baseUrl().replace("api", "Attachment"),
            fileName
        )

    var isSelect = false
}
