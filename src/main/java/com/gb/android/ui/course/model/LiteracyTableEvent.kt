/*
 * Carries a single isShowPinYin flag as an event object.
 */
package com.gb.android.ui.course.model

class LiteracyTableEvent constructor(val isShowPinYin: Boolean) {
}
