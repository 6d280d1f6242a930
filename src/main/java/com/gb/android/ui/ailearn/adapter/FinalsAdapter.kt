/*
 * Shows drawable resource ids as square images, each a fifth of the screen width after 25dp of
 * padding. Entries of -1 are placeholders that are hidden but still take up their cell, so the
 * rows stay aligned.
 */
package com.gb.android.ui.ailearn.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R
import me.jessyan.autosize.utils.ScreenUtils
import util.DensityUtils

/**
 * FinalsAdapter
 */
class FinalsAdapter(items: MutableList<Int>) :
    BaseSingleAdapter<Int>(R.layout.item_finals, items) {
    init {
        // Taps on the image view are reported to the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_item_finals)
    }

    fun loadImage(holder: BaseViewHolder, item: Int, position: Int) {
        val ivImage = holder.getView<ImageView>(R.id.iv_item_finals)
        val layoutParams = ivImage.layoutParams
        val screenSize = ScreenUtils.getScreenSize(context)
        val screenWidth = screenSize[0]
        val screenPadding = DensityUtils.dp2px(context, 25f)
        // Integer division drops any remainder. For example, a 1080px screen at density 3 gives
        // 25dp = 75px, so (1080 - 75) / 5 = 201px per side.
        val itemWidth = (screenWidth - screenPadding) / 5
        layoutParams.width = itemWidth
        layoutParams.height = itemWidth
        ivImage.layoutParams = layoutParams
        if (item != -1) {
            ivImage.visibility = View.VISIBLE
            Glide.with(context).load(item).into(ivImage)
        } else { //占位item设不可见
            // INVISIBLE rather than GONE keeps the square's space in the grid.
            ivImage.visibility = View.INVISIBLE
        }
    }

    override fun convert(holder: BaseViewHolder, item: Int, position: Int) {
        loadImage(holder, item, position)
    }
}
