/*
 * Base for fragment pagers whose page count and tab titles both come from the titles array. A null
 * manager throws at construction.
 */
package com.gb.android.ui.ailearn.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * My ViewPager Adapter
 */
abstract class MyFragmentPagerAdapter(
    manager: FragmentManager?,
    private val mTitles: Array<String>
) :
    FragmentPagerAdapter(manager!!) {

    override fun getCount(): Int {
        return mTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position]
    }
}
