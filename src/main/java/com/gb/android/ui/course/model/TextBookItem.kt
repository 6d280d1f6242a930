/*
 * Gson-mapped textbook data in two lists. pages ties each grade, term and page number to an image
 * file name and an mp3 file name. menus groups chapter entries under titled menus for a grade and
 * term, and each entry carries its own grade, term and page fields, as PageItem does.
 */
package com.gb.android.ui.course.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TextBookItem constructor(
    @SerializedName("pages") val pages: List<PageItem>,
    @SerializedName("menus") val menus: List<MenuItem>
) {

    /**
     * Only PageItem is Serializable, so a page can go where java.io.Serializable is required,
     * while menu items cannot.
     */
    data class PageItem constructor(@SerializedName("id") val id: Int,
                                    @SerializedName("grade") val grade: Int,
                                    @SerializedName("term") val term: Int,
                                    @SerializedName("page") val page: Int,
                                    @SerializedName("imageFileName") val imageFileName: String,
                                    @SerializedName("mp3FileName") val mp3FileName: String) : Serializable

    data class MenuItem constructor(@SerializedName("id") val id: Int,
                                    @SerializedName("grade") val grade: Int,
                                    @SerializedName("term") val term: Int,
                                    @SerializedName("title") val title: String,
                                    @SerializedName("list") val list: List<MenuContentItem>) {

        /**
         * no is a String rather than an Int, so its JSON value is kept as text.
         */
        data class MenuContentItem constructor(@SerializedName("id") val id: Int,
                                               @SerializedName("chapterId") val chapterId: Int,
                                               @SerializedName("title") val title: String,
                                               @SerializedName("grade") val grade: Int,
                                               @SerializedName("term") val term: Int,
                                               @SerializedName("page") val page: Int,
                                               @SerializedName("no") val no: String)
    }
}
