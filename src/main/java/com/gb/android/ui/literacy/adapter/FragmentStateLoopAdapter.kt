package com.gb.android.ui.literacy.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentStateLoopAdapter(fm: FragmentManager, private val fragments: MutableList<Fragment>) : FragmentStatePagerAdapter(fm) {

    // a single page does not loop
    override fun getCount(): Int {
        return if (fragments.size == 1) fragments.size else Integer.MAX_VALUE
    }

    override fun getItem(position: Int): Fragment {
        // Maps the virtual position onto the list, e.g. 3 fragments and position 7 give index 1;
        // fragments must not be empty.
        val realPosition: Int = position % fragments.size
        return fragments[realPosition]
    }
}
