/*
 * Pages through textbook page images in a ViewPager. For each position it inflates a fresh layout,
 * adds it to the container, and loads into a zoomable image view a URL built from the page's
 * grade, term and file name. The inflated view is returned as the page key, so isViewFromObject
 * matches it and destroyItem removes that same view.
 */
package com.gb.android.ui.course.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import app.image.ImageLoader
import app.misc.LiteracyUrls

import com.gb.android.ui.course.model.TextBookItem.PageItem
import com.gb.android.widget.SwZoomDragImageView
import com.teach.wypy.R

import java.util.ArrayList

/**
 * The list reference is kept as given, not copied, so count and pages follow any later change to
 * it once the pager is notified.
 */
class ReadTextImageAdapter constructor(mList: ArrayList<PageItem>) : PagerAdapter() {
    private val pageList: List<PageItem>

    init {
        this.pageList = mList
    }

    override fun getCount(): Int {
        return pageList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with a null root, so it must be added to the container explicitly on the next
        // line.
        val view = View.inflate(container.context, R.layout.item_bg_read_text, null)
        container.addView(view)
        val iv = view.findViewById<SwZoomDragImageView>(R.id.iv_whole_bg)
        val page = pageList[position]
        val imageUrl = LiteracyUrls.textbookUrl("image", page.grade, page.term, page.imageFileName,"")
        ImageLoader.load(container.context, iv, imageUrl, true)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
