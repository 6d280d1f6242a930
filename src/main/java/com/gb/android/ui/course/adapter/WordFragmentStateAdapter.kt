/*
 * Gives a pager one LiteracyTableFragment per title. The titles array supplies both the page count
 * and the tab labels, while each fragment receives only its position.
 */
package com.gb.android.ui.course.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.gb.android.ui.course.LiteracyTableFragment

open class WordFragmentStateAdapter(fm: FragmentManager, mTitles: Array<String>) :
    FragmentStatePagerAdapter(fm) {
    private val titles: Array<String> = mTitles

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(i: Int): Fragment {
        // Only the index is passed, not the title, so the titles must be ordered to match the
        // indices the fragment expects.
        return LiteracyTableFragment.newInstance(i)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
