/*
 * Adapter for the plan list that tracks one selected index and draws a countdown on the first row.
 * A click clears isSelect on the old index, sets it on the new one, rebinds both rows and reports
 * the choice through onItemSelected, which VipActivity uses to update its price header.
 * selectedIndex starts at 0, so getSelectedItem returns the first plan until another is tapped.
 */
package com.gb.android.ui.mine

import android.graphics.Paint
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gb.android.ui.mine.model.VipItemInfo
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R
import countdown.VipState

abstract class VipAdapter : BaseSingleAdapter<VipItemInfo>(R.layout.item_vip) {
    init {
        // Tapping the current row returns early, so onItemSelected fires only on a real change.
        // selectedIndex is updated last so that the old row can still be cleared.
        this.setOnItemClickListener { _, _, index ->
            if (selectedIndex == index) {
                return@setOnItemClickListener
            }
            val item = getItem(index)
            getItem(selectedIndex).isSelect = false
            item.isSelect = true
            notifyItemChanged(selectedIndex)
            notifyItemChanged(index)
            onItemSelected(index, item)
            selectedIndex = index

        }
    }

    private var selectedIndex = 0
    /**
     * Colors and background follow isSelect: C_FFE8C5 text on me_vip_select when selected,
     * C_FF7920 on me_vip otherwise. tv_time is written only for START items and is visible only at
     * position 0.
     */
    override fun convert(helper: BaseViewHolder, item: VipItemInfo, position: Int) {
        helper?.setText(R.id.tv_name, item.title)
        helper?.setText(R.id.tv_subtitle, item.subTitle)
        helper?.setText(R.id.tv_rmb, "￥")
        helper?.setText(R.id.tv_discount_price, item.currentPrice)
        helper?.setGone(R.id.tv_subtitle, TextUtils.isEmpty(item.subTitle))
        val tvOriginalPrice = helper?.getView<TextView>(R.id.tv_original_price)
        tvOriginalPrice?.text = "原价￥${item.price}"
        // Assigning flags replaces the paint's flags with the strike-through flag alone.
        tvOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        if (item.state == VipState.START) {
            helper?.setText(R.id.tv_time, String.format("%s%s", "剩余", formatCountdown(item.remainingTime)))
        }
        helper?.setVisible(R.id.iv_sale, position == 0)
        helper?.setVisible(R.id.tv_time, position == 0)
        var selectColor = ContextCompat.getColor(context, R.color.C_FF7920)
        if (item.isSelect) {
            selectColor = ContextCompat.getColor(context, R.color.C_FFE8C5)
        }
        helper?.setBackgroundRes(R.id.rl_vip_item, if (item.isSelect) R.drawable.me_vip_select else R.drawable.me_vip)
        helper?.setTextColor(R.id.tv_name, selectColor)
        helper?.setTextColor(R.id.tv_subtitle, selectColor)
        helper?.setTextColor(R.id.tv_original_price, selectColor)
        helper?.setTextColor(R.id.tv_time, selectColor)
        helper?.setTextColor(R.id.tv_rmb, selectColor)
        helper?.setTextColor(R.id.tv_discount_price, selectColor)

    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, without zero padding and without
     * wrapping hours at 24. Example: 129,600,000 ms gives "36 : 0 : 0", and 3,661,500 ms gives "1
     * : 1 : 1".
     */
    fun formatCountdown(ms: Long): String {
        var ms = ms
        val hours = ms / (60 * 60 * 1000)
        ms %= 60 * 60 * 1000
        val minutes = ms / (60 * 1000)
        ms %= 60 * 1000
        val seconds = ms / 1000

        return "$hours : $minutes : $seconds"
    }

    /**
     * Returns null when selectedIndex is past the end of the data, for example while the list is
     * still empty.
     */
    fun getSelectedItem(): VipItemInfo? {
        return if (data.size > selectedIndex) {
            getItem(selectedIndex)
        } else null
    }

    abstract fun onItemSelected(position: Int, info: VipItemInfo)
}
