/*
 * Supplies a fragment pager with one WordSvgDetailFragment per WordSvgContent, in list order, so
 * page i shows the content at index i.
 */
package com.gb.android.ui.course.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.gb.android.ui.course.WordSvgDetailFragment
import com.gb.android.ui.course.model.WordSvgContent

import java.util.ArrayList

open class SvgFragmentStateAdapter(
    fm: FragmentManager,
    wordSvgContentList: ArrayList<WordSvgContent>,
) :
    FragmentStatePagerAdapter(fm) {
    private val contentList: ArrayList<WordSvgContent> = wordSvgContentList

    override fun getCount(): Int {
        return contentList.size
    }

    /**
     * Fragments are created on demand, and a state pager adapter may destroy and recreate them.
     * Each fragment must therefore rebuild itself from the content passed to newInstance.
     */
    override fun getItem(i: Int): Fragment {
        val content = contentList[i]
        return WordSvgDetailFragment.newInstance(content)
    }


}
