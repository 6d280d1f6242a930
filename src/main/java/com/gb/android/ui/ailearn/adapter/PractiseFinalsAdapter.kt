/*
 * Shows each finals item's pinyin in a bordered cell. isValueExist chooses between the has-audio
 * and no-audio background and text color.
 */
package com.gb.android.ui.ailearn.adapter

import android.graphics.Color
import android.widget.TextView
import com.gb.android.ui.ailearn.model.FinalsItem
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R

/**
 * PractiseFinalsAdapter
 */
class PractiseFinalsAdapter :
    BaseSingleAdapter<FinalsItem>(R.layout.item_read_practice_right) {

    override fun convert(holder: BaseViewHolder, data: FinalsItem, position: Int) {
        val tvYunmu = holder.getView<TextView>(R.id.iv_item_finals)
        tvYunmu.text = data.pinyin
        // Each branch sets both the background and the text color, so a recycled cell cannot keep
        // the previous item's look.
        if (data.isValueExist()) {
            tvYunmu.setBackgroundResource(R.drawable.bg_border_stroke_has_audio)
            tvYunmu.setTextColor(Color.parseColor("#292A2A"))
        } else {
            tvYunmu.setBackgroundResource(R.drawable.bg_border_stroke_no_audio)
            tvYunmu.setTextColor(Color.parseColor("#999999"))
        }
    }
}
