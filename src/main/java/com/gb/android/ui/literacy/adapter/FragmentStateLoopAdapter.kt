package com.gb.android.ui.literacy.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentStateLoopAdapter(fm: FragmentManager, private val fragments: MutableList<Fragment>) : FragmentStatePagerAdapter(fm) {

    // fewer than three pages do not loop: the pager holds a page on each side of the current one,
    // and with two pages both sides would be the same fragment
    override fun getCount(): Int {
        return if (fragments.size < 3) fragments.size else Integer.MAX_VALUE
    }

    override fun getItem(position: Int): Fragment {
        // Maps the virtual position onto the list, e.g. 3 fragments and position 7 give index 1;
        // fragments must not be empty.
        val realPosition: Int = position % fragments.size
        return fragments[realPosition]
    }
}
