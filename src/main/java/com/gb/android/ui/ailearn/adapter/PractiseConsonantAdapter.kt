/*
 * Lists consonant strings and highlights one row with a marker and its own colors. Selection takes
 * two steps: setPendingIndex only records a position, and commitSelection makes that position the
 * highlighted row and redraws the list.
 */
package com.gb.android.ui.ailearn.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R

/**
 * PractiseConsonantAdapter
 */
class PractiseConsonantAdapter() :
    BaseSingleAdapter<String>(R.layout.item_read_practise_left) {

    /**
     * Pending position, with no visible effect until commitSelection copies it into selectIndex.
     */
    private var shouldSelect = 0
    private var selectIndex = 0

    override fun convert(holder: BaseViewHolder, data: String, position: Int) {
        val tvShengmu = holder.getView<TextView>(R.id.tv_sheng_mu)
        val ivChoose = holder.getView<ImageView>(R.id.iv_choose_left)
        tvShengmu.text = data
        // Both branches set the visibility and colors, so a recycled row never keeps the other
        // state's style.
        if (selectIndex == position) {
            ivChoose.visibility = View.VISIBLE
            tvShengmu.setTextColor(Color.parseColor("#FFCC33"))
            tvShengmu.setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            ivChoose.visibility = View.INVISIBLE
            tvShengmu.setTextColor(Color.parseColor("#999999"))
            tvShengmu.setBackgroundColor(Color.parseColor("#F3F4F5"))
        }
    }

    fun commitSelection() {
        selectIndex = shouldSelect
        // Redraws every row, so both the old and the new highlighted rows update.
        notifyDataSetChanged()
    }

    fun setPendingIndex(position: Int) {
        shouldSelect = position
    }
}
