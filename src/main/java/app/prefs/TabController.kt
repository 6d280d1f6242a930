/*
 * The owner first sets onTabSelected, then calls setup once with the container and a factory.
 * setup picks the starting tab and reports it, and the select call made in response adds or shows
 * fragments, one transaction per switch. Fragments are tagged "tab_<index>", so after a restore
 * they are found again rather than created a second time.
 */
package app.prefs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps one fragment per tab in a container and shows one at a time; the others are hidden,
 * not removed, so they keep their state.
 */
class TabController(private val fragmentManager: FragmentManager) {

    /**
     * Told which tab to open first: 0, or after a restore the tab that was showing. The listener
     * is expected to call [select].
     */
    var onTabSelected: ((Int) -> Unit)? = null

    private var containerId = 0
    private var fragments: List<Fragment> = emptyList()
    private var current = -1

    fun setup(containerId: Int, savedInstanceState: Bundle?, tabCount: Int, factory: (Int) -> Fragment) {
        this.containerId = containerId
        // After a restore the fragment manager already holds the tabs that had been shown.
        fragments = List(tabCount) { fragmentManager.findFragmentByTag(tag(it)) ?: factory(it) }
        // A restored tab counts as showing when it is added and not hidden. With no such tab, or
        // with no saved state, the start falls back to tab 0.
        val restored = if (savedInstanceState == null) -1 else fragments.indexOfFirst { it.isAdded && !it.isHidden }
        onTabSelected?.invoke(if (restored >= 0) restored else 0)
    }

    fun select(index: Int) {
        if (index == current || index !in fragments.indices) return
        val transaction = fragmentManager.beginTransaction()
        if (current >= 0) transaction.hide(fragments[current])
        val fragment = fragments[index]
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(containerId, fragment, tag(index))
        // commitAllowingStateLoss lets a switch happen after the state has been saved, though such
        // a switch may be lost on restore.
        transaction.commitAllowingStateLoss()
        current = index
    }

    private fun tag(index: Int) = "tab_$index"
}
