/*
 * Describes a menu entry built by Gson from JSON, with its content entries under the list key. It
 * also maps a type number to a drawable.
 */
package com.gb.android.ui.literacy.model

import com.teach.wypy.R

import com.google.gson.annotations.SerializedName

data class LiteracyMenuItem(
    @SerializedName("id")         val id: Int,
    @SerializedName("title")      val title: String,
    @SerializedName("parentId")   val parentId: Int,
    @SerializedName("folder")     val folder: String,
    @SerializedName("list")       val literacyList: List<LiteracyContentItem>
) {
    data class LiteracyContentItem(
        @SerializedName("id")         val id: Int,
        @SerializedName("title")      val title: String,
        @SerializedName("parentId")   val parentId: Int,
        @SerializedName("folder")     val folder: String
    ) {
        /**
         * True only when the title exactly equals one of these two literal strings.
         */
        val isFree get() = "数量" == this.title || "颜色" == this.title
    }

    /**
     * Uses only the argument, not this entry's fields; for example 3 gives ic_shizi_shehui, and
     * any value outside 0 to 4 gives the same image as 0.
     */
    fun getImgRes(type: Int) = when(type) {
        0 -> R.drawable.ic_shizi_changshi
        1 -> R.drawable.ic_shizi_huanj
        2 -> R.drawable.ic_shizi_edu
        3 -> R.drawable.ic_shizi_shehui
        4 -> R.drawable.ic_shizi_shenghuo
        else -> R.drawable.ic_shizi_changshi
    }
}
