/*
 * Gson-mapped model for one literacy table: its id, grade, term, title and a list of character
 * entries. Each entry maps JSON keys to pinyin, hanzi, tone, multitone and id. The mapped ints
 * have private setters, so code outside the class can read them but cannot change them.
 */
package com.gb.android.ui.course.model

import com.google.gson.annotations.SerializedName

data class LiteracyTableItem constructor(@SerializedName("id") val id: Int,
                                         @SerializedName("grade") val grade: Int,
                                         @SerializedName("term") val term: Int,
                                         @SerializedName("title") val title: String,
                                         @SerializedName("list") val list: List<LiteracyTableContentItem>) {

    class LiteracyTableContentItem {

        @SerializedName("pinyinTitle")
        val pinyinTitle: String = ""

        @SerializedName("pinyin")
        val pinyin: String = ""

        // 汉字
        @SerializedName("hanzi")
        val hanzi: String = ""

        /**
         * Filled from the "writeId" key.
         */
        @SerializedName("writeId")
        var writeId = 0
            private set

        @SerializedName("tone")
        var tone: Int = 0
            private set

        @SerializedName("multitone")
        var multitone: Int = 0
            private set

        /**
         * Has no SerializedName, unlike the other fields, and stays mutable, so callers can toggle
         * it; it starts as true.
         */
        var isShowPinYin = true

        val isMultiTone: Boolean
            get() = multitone == 1

        @SerializedName("id")
        var id: Int = 0
            private set
    }

}
