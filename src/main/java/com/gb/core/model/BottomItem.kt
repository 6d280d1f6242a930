/*
 * Holds a bottom item's label with optional drawable and color resource ids, both defaulting to 0;
 * @JvmOverloads gives Java callers the shorter constructors.
 */
package com.gb.core.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

class BottomItem @JvmOverloads constructor(text: String, @DrawableRes drawableRes: Int = 0, @ColorRes colorRes: Int = 0) {

    val text: String = text
    @DrawableRes
    val drawableRes: Int = drawableRes
    @ColorRes
    val colorRes: Int = colorRes

}
