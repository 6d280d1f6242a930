package com.gb.android.ui.course.model

import java.io.Serializable
import w4.c_2

/**
 * Pages and menus are separate lists. Pages are not nested under menus.
 */
data class TextBookItem constructor(
    @c_2("pages") val pages: List<PageItem>,
    @c_2("menus") val menus: List<MenuItem>
) {

    /**
     * This is the only class here marked Serializable. TextBookItem, MenuItem and MenuContentItem
     * are not.
     */
    data class PageItem constructor(@c_2("id") val id: Int,
                                    @c_2("grade") val grade: Int,
                                    @c_2("term") val term: Int,
                                    @c_2("page") val page: Int,
                                    @c_2("imageFileName") val imageFileName: String,
                                    @c_2("mp3FileName") val mp3FileName: String) : Serializable

    data class MenuItem constructor(@c_2("id") val id: Int,
                                    @c_2("grade") val grade: Int,
                                    @c_2("term") val term: Int,
                                    @c_2("title") val title: String,
                                    @c_2("list") val list: List<MenuContentItem>) {

        /**
         * Each entry repeats grade, term and page instead of taking them from its menu. no is a
         * String, not a number.
         */
        data class MenuContentItem constructor(@c_2("id") val id: Int,
                                               @c_2("chapterId") val chapterId: Int,
                                               @c_2("title") val title: String,
                                               @c_2("grade") val grade: Int,
                                               @c_2("term") val term: Int,
                                               @c_2("page") val page: Int,
                                               @c_2("no") val no: String)
    }
}
