/*
 * Pages through a list of images in a ViewPager, inflating one view per page and passing each item
 * to ImageLoader with the photo-view flag. When looping is on and there are at least two items,
 * the pager reports Int.MAX_VALUE pages and maps each position back into the list by modulo.
 */
package com.gb.android.ui.ailearn.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.teach.wypy.R
import app.image.ImageLoader

/**
 * ImageAdapter
 */
class ImageAdapter(
    private val mList: List<Any>,
    private val enablePhotoView: Boolean = false,
    private val enableLoop: Boolean = false
) :
    PagerAdapter() {

    override fun getCount(): Int {
        if (enableLoop) {
            // Looping with zero or one item would only repeat the same page, so the real size is
            // returned.
            return if (mList.size <= 1) mList.size else Int.MAX_VALUE
        } else {
            return mList.size
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(container.context, R.layout.item_image, null)
        container.addView(view)
        val imgView = view.findViewById<ImageView>(R.id.ivImg)
        // For example, with 3 images, position 7 shows 7 % 3 = 1.
        val imgPos = if (enableLoop) position % mList.size else position
        val image = mList[imgPos]
        ImageLoader.load(container.context, imgView, image, enablePhotoView)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * The inflated view itself is the page key returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }
}
