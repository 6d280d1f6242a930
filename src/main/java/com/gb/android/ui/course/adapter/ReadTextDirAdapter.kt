/*
 * Shows a textbook table of contents. Each outer row is a menu section with an optional title
 * above a vertical list of entries drawn by a nested MenuContentAdapter. The listener given to the
 * constructor is handed down to every inner adapter, so a tap on any entry's content area calls
 * that one listener with the tapped MenuContentItem. The outer adapter itself handles no clicks.
 */
package com.gb.android.ui.course.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gb.android.ui.course.model.TextBookItem
import com.gb.android.ui.course.model.TextBookItem.MenuItem.MenuContentItem
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R

class ReadTextDirAdapter(listener: (TextBookItem.MenuItem.MenuContentItem) -> Unit) :
    BaseSingleAdapter<TextBookItem.MenuItem>(R.layout.item_read_text_directory) {

    private val itemClickListener = listener

    override fun convert(helper: BaseViewHolder, item: TextBookItem.MenuItem, position: Int) {
        val rlItemTitle = helper.getView<RelativeLayout>(R.id.rl_item_title)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val rvBaseRecycler = helper.getView<RecyclerView>(R.id.rvBaseRecycler)
        // A null or empty title hides the header row. Both branches set visibility because row
        // views are recycled.
        if (item.title.isNullOrEmpty()) {
            rlItemTitle.visibility = View.GONE
        } else {
            rlItemTitle.visibility = View.VISIBLE
            tvTitle.text = item.title
        }
        // A fresh layout manager and inner adapter are built on every bind, each sharing the same
        // click listener.
        rvBaseRecycler.layoutManager = LinearLayoutManager(context)
        rvBaseRecycler.adapter = MenuContentAdapter(item.list, itemClickListener)
    }

    private class MenuContentAdapter(
        contentData: List<MenuContentItem>,
        listener: (MenuContentItem) -> Unit
    ) : BaseSingleAdapter<MenuContentItem>(
        R.layout.item_read_text_directory_content, contentData
    ) {

        val clickListener: (MenuContentItem) -> Unit = listener

        init {
            // Only the rl_content view's clicks reach the listener, and the tapped item is looked
            // up by its position in this section.
            addChildClickViewIds(R.id.rl_content)
            setOnItemChildClickListener { _, _, position ->
                val item = getItem(position)
                clickListener(item)
            }
        }

        override fun convert(
            helper: BaseViewHolder,
            item: MenuContentItem,
            position: Int
        ) {
            val tvContent = helper.getView<TextView>(R.id.tv_content)
            val stringBuilder = StringBuilder()
            // The label is the number followed directly by the title with no separator; for
            // example, no "1." and title "Spring" give "1.Spring". A null or empty number leaves
            // only the title.
            if (!item.no.isNullOrEmpty()) {
                stringBuilder.append(item.no)
            }
            tvContent.text = stringBuilder.append(item.title).toString()
        }
    }

}
