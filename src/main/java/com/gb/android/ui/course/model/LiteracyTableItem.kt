package com.gb.android.ui.course.model

import w4.c_2

data class LiteracyTableItem constructor(@c_2("id") val id: Int,
                                         @c_2("grade") val grade: Int,
                                         @c_2("term") val term: Int,
                                         @c_2("title") val title: String,
                                         @c_2("list") val list: List<LiteracyTableContentItem>) {

    class LiteracyTableContentItem {

        @c_2("pinyinTitle")
        val pinyinTitle: String = ""

        @c_2("pinyin")
        val pinyin: String = ""

        // 汉字
        @c_2("hanzi")
        val hanzi: String = ""

        /**
         * Filled from the "writeId" key, even though the property is named grade.
         */
        @c_2("writeId")
        var grade = 0
            private set

        @c_2("tone")
        var tone: Int = 0
            private set

        @c_2("multitone")
        var multitone: Int = 0
            private set

        /**
         * Has no key annotation, so it keeps its default of true unless set in code.
         */
        var isShowPinYin = true

        /**
         * Only 1 counts as multi-tone; 0 or any other value gives false.
         */
        val isMultiTone: Boolean
            get() = multitone == 1

        @c_2("id")
        var id: Int = 0
            private set
    }

}
