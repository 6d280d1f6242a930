/*
 * Holds a textbook choice (version, grade, term) and builds a Chinese display title from grade and
 * term.
 */
package com.gb.android.ui.course.model

class ChooseBookInfo {

    var textbookVersion = 0

    var grade = 1

    var term = 1

    val title: String
        get() {
            val builder = StringBuilder()
            when (grade) {
                1 -> builder.append("一年级")
                2 -> builder.append("二年级")
                3 -> builder.append("三年级")
                4 -> builder.append("四年级")
                5 -> builder.append("五年级")
                6 -> builder.append("六年级")
                else -> builder.append("一年级")
            }
            when (term) {
                1 -> builder.append("上册")
                2 -> builder.append("下册")
                else -> builder.append("上册")
            }
            return builder.toString()
        }
}
