/*
 * Scales ViewPager pages so the centred card is full size and its neighbours shrink toward 84
 * percent, nudging side pages slightly toward the centre.
 */
package com.gb.android.util

import android.view.View
import androidx.viewpager.widget.ViewPager

class CardTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position <= 1) { // 设置缩放比例
            // Position 0 gives scale 1.0 and positions ±1 give 0.84; left pages further than one
            // away drop below that, e.g. -2 gives 0.68.
            val scale = 0.84f + (1 - Math.abs(position)) * 0.16000003f
            page.scaleX = scale
            // 往侧面进行平移
            if (position > 0) {
                page.translationX = -scale * 2
            } else if (position < 0) {
                page.translationX = scale * 2
            }
            page.scaleY = scale
        } else { // 其余的设为最小
            page.scaleX = 0.84f
            page.scaleY = 0.84f
        }
    }



    companion object {
    }
}
