/*
 * Carries a single id as its only payload.
 */
package com.gb.android.ui.course.model

class SvgDetailCurEvent constructor(val id: Int) {
}
