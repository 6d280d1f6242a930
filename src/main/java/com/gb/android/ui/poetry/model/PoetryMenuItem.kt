/*
 * Gson model for one poetry menu section: a title plus the poems read from the JSON key "list",
 * which PoetryAdapter shows as a horizontal row.
 */
package com.gb.android.ui.poetry.model

import androidx.annotation.DrawableRes
import com.teach.wypy.R
import com.google.gson.annotations.SerializedName

data class PoetryMenuItem(
    @SerializedName("title") val title: String,
    @SerializedName("list") val poetryList: List<PoetryContentItem>
) {
    /**
     * Holds the short form of a poem used on menu cards; its id is what the detail screen is
     * opened with.
     */
    data class PoetryContentItem(
        @SerializedName("id") val id: Int,
        @SerializedName("grade") val grade: Int,
        @SerializedName("title") val title: String,
        @SerializedName("writter") val writter: String
    ) {
        @DrawableRes
        fun getGradeRes(): Int {
            // Grades 1 to 7 map to their own drawable; any other value, such as 0 or 8, falls back
            // to the grade 1 image, so a card always has a background.
            return when(grade) {
                1 -> R.drawable.poetry_grade1
                2 -> R.drawable.poetry_grade2
                3 -> R.drawable.poetry_grade3
                4 -> R.drawable.poetry_grade4
                5 -> R.drawable.poetry_grade5
                6 -> R.drawable.poetry_grade6
                7 -> R.drawable.poetry_grade7
                else -> R.drawable.poetry_grade1
            }
        }
    }
}
