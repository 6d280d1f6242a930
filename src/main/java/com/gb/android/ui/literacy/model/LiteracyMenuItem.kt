package com.gb.android.ui.literacy.model

import com.teach.wypy.R

import w4.c_2

data class LiteracyMenuItem(
    @c_2("id")         val id: Int,
    @c_2("title")      val title: String,
    @c_2("parentId")   val parentId: Int,
    @c_2("folder")     val folder: String,
    @c_2("list")       val literacyList: List<LiteracyContentItem>
) {
    data class LiteracyContentItem(
        @c_2("id")         val id: Int,
        @c_2("title")      val title: String,
        @c_2("parentId")   val parentId: Int,
        @c_2("folder")     val folder: String
    ) {
        /**
         * Free only when the title equals one of these two strings exactly; any other title, even
         * with extra spaces, is not free.
         */
        fun isFree() = "数量" == this.title || "颜色" == this.title
    }

    /**
     * Any type outside 0 to 4, including negatives, falls back to the same drawable as 0.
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
