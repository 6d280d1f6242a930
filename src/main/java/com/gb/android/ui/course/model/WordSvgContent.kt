/*
 * Serializable mutable holder for one character's id, tone, hanzi and pinyin.
 */
package com.gb.android.ui.course.model

import java.io.Serializable

class WordSvgContent : Serializable {
    var id: Int = 0
    var tone: Int = 0
    var hanzi: String = ""
    var pinyinTitle: String = ""
    var pinyin: String = ""
}
