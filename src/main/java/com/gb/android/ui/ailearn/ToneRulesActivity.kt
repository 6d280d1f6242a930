/*
 * Shows three image pages in a swipeable pager under a tab strip, and plays a raw audio clip for
 * whichever page becomes selected. initViews first sets up the audio manager, then the pager, then
 * links tabs and pager in both directions, and finally jumps to the middle page. The three lists
 * below are parallel by index, so pager position i pairs a title, a clip and a picture. Back
 * presses and configuration changes go to the audio manager before the activity handles them.
 */
package com.gb.android.ui.ailearn

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityPinyinLetterBinding
import com.gb.android.manager.MyAudioManager
import com.gb.android.ui.ailearn.adapter.ImageAdapter
import com.gb.android.util.CardTransformer
import com.gb.core.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.teach.wypy.R
import config.ActivityConfig

@Route(path = "/app/ToneRulesActivity")
class ToneRulesActivity : BaseActivity<HomeViewModel, ActivityPinyinLetterBinding>() {

    /**
     * Must keep the same length and order as tabContentIds and tabIconIds, since one pager
     * position indexes all three.
     */
    private val tabTitles = arrayOf("标调规则", "声调口诀", "拼写规律")

    private val tabContentIds = listOf(
        R.raw.considering_the_rules,
        R.raw.tone_of_voice_formula,
        R.raw.spelling_rules
    )

    private val tabIconIds = listOf(
        R.drawable.considering_the_rules,
        R.drawable.tone_of_voice_formula,
        R.drawable.spelling_rules
    )

    /**
     * Created on first access in initViews, once the binding exists, and registered as a
     * lifecycle observer at that moment.
     */
    private val audioManager by lazy {
        MyAudioManager(mBinding.videoPlayer).also { lifecycle.addObserver(it) }
    }

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.activity_pinyin_letter)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        audioManager.setup(this)

        mBinding.ivBack.setOnClickListener { finish() }

        mBinding.viewPager.apply {
            // The true argument reverses the drawing order of pages, as
            // ViewPager.setPageTransformer defines it.
            setPageTransformer(true, CardTransformer())
            adapter = ImageAdapter(tabIconIds.toMutableList())
            // Fires for swipes, tab taps and the jump to page 1 at the end of initViews, so
            // opening the screen starts the second clip.
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    playTrack(position)
                }
            })
        }

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom headers can only be
        // attached after it; getTabAt returns null for a missing index, which the safe call skips.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        for (i in tabTitles.indices) {
            mBinding.tabLayout.getTabAt(i)?.customView = createTabHeaderView(i)
        }
        mBinding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout))
        // Moves the dark text and visible indicator to the new tab; tapping the current tab again
        // changes nothing.
        mBinding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = updateTabStyle(tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab) = updateTabStyle(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        mBinding.viewPager.currentItem = 1
        // Styles tab 1 directly so its header matches the opening page.
        mBinding.tabLayout.getTabAt(1)?.let { updateTabStyle(it, true) }
    }

    override fun onBackPressed() {
        // A true result means the press was used to leave fullscreen, so the activity stays open.
        if (audioManager.exitFullscreen(this)) return
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        audioManager.onConfigChanged(this, newConfig)
    }

    /**
     * Every header starts in the unselected look, grey text and hidden indicator, until
     * updateTabStyle marks one as selected.
     */
    private fun createTabHeaderView(index: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_tab_header, null)
        val titleView = view.findViewById<TextView>(R.id.tv_header)
        val indicatorView = view.findViewById<ImageView>(R.id.iv_header)
        titleView.text = tabTitles[index]
        titleView.setTextColor(ContextCompat.getColor(this, R.color.C_999999))
        indicatorView.visibility = View.INVISIBLE
        return view
    }

    /**
     * Tabs without a custom view are left unchanged.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        tab.customView?.let { view ->
            view.findViewById<TextView>(R.id.tv_header)
                .setTextColor(ContextCompat.getColor(this, if (selected) R.color.C_333333 else R.color.C_999999))
            view.findViewById<ImageView>(R.id.iv_header).visibility =
                if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * The index comes from the pager position; a position outside tabContentIds throws
     * IndexOutOfBoundsException.
     */
    private fun playTrack(index: Int) = audioManager.playRawResource(tabContentIds[index])
}
