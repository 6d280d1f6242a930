/*
 * Hosts a two-tab pager, an eye toggle for its pages and a shared audio player. initViews sets up
 * the player, wires the title bar and the toggle, and attaches WordFragmentStateAdapter to the
 * pager. It also replaces each tab with a custom header that styleTab recolours on selection.
 * Flipping the toggle posts the new hidden flag as a LiteracyTableEvent over EventBus, while an
 * AudioEvent from any sender plays its url through the player. Back presses and configuration
 * changes reach the player first, and the EventBus registration from initViews ends in onDestroy.
 */
package com.gb.android.ui.course

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityNewWordAfterClassBinding
import com.gb.android.manager.MyAudioManager
import com.gb.android.ui.course.adapter.WordFragmentStateAdapter
import com.gb.android.ui.course.model.LiteracyTableEvent
import com.gb.android.ui.literacy.model.AudioEvent
import com.gb.core.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.teach.wypy.R
import config.ActivityConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.session.AppSettings

@Route(path = "/app/NewWordAfterClassActivity")
class NewWordAfterClassActivity :
    BaseActivity<CourseViewModel, ActivityNewWordAfterClassBinding>() {
    /**
     * Each title's index is its tab position; the same array goes to the pager adapter, and the
     * loop in initViews visits one tab per title.
     */
    private val tabTitles = arrayOf("识字表", "写字表")

    /**
     * The player is first created by setup in initViews, after the binding exists, and it
     * observes this activity's lifecycle.
     */
    private val audioManager by lazy {
        MyAudioManager(mBinding.videoPlayer).apply {
            lifecycle.addObserver(this)
        }
    }
    /**
     * Starts true, which shows course_hidden_n; each tap on flStatus flips it, swaps the icon and
     * posts the new value.
     */
    private var hidden = true

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.activity_new_word_after_class)
    }

    /**
     * Builds a header in the unselected look, with grey text and a hidden indicator, matching
     * styleTab with active false.
     */
    private fun createTabView(position: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_tab_header, null)
        val tvHeader = view.findViewById<TextView>(R.id.tv_header)
        tvHeader.text = tabTitles[position]
        tvHeader.setTextColor(ContextCompat.getColor(this, R.color.C_999999))
        val imageView = view.findViewById<ImageView>(R.id.iv_header)
        imageView.visibility = View.INVISIBLE
        return view
    }

    private fun styleTab(tab: TabLayout.Tab, active: Boolean) {
        // Tabs without a custom view keep their default look.
        val tabView = tab.customView ?: return
        val tvHeader = tabView.findViewById<TextView>(R.id.tv_header)
        tvHeader.setTextColor(
            ContextCompat.getColor(
                this,
                if (active) R.color.C_333333 else R.color.C_999999
            )
        )
        tabView.findViewById<ImageView>(R.id.iv_header).visibility =
            if (active) View.VISIBLE else View.INVISIBLE
    }

    override fun initViews(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        audioManager.setup(this)
        mBinding.titleLeft.setOnClickListener {
            finish()
        }
        mBinding.titleCenter.text =
            AppSettings.getInstance().getChooseBookInfo().title
        mBinding.ivStatus.setImageDrawable(
            ContextCompat.getDrawable(
                this@NewWordAfterClassActivity,
                if (hidden)
                    R.drawable.course_hidden_n
                else
                    R.drawable.course_hidden_s
            )
        )

        mBinding.flStatus.setOnClickListener {
            hidden = !hidden
            mBinding.ivStatus.setImageDrawable(
                ContextCompat.getDrawable(
                    this@NewWordAfterClassActivity,
                    if (hidden) R.drawable.course_hidden_n else
                        R.drawable.course_hidden_s
                )
            )
            // post reaches only subscribers registered at that moment; in this code that is each
            // LiteracyTableFragment, whose onEvent applies the flag.
            EventBus.getDefault()
                .post(LiteracyTableEvent(hidden))
        }

        mBinding.viewPager.adapter =
            WordFragmentStateAdapter(supportFragmentManager, tabTitles)


        // setupWithViewPager removes all tabs and creates one per adapter page, so the custom
        // views must be attached after it.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)

        // getTabAt returns null for a title with no matching page, and such a tab is skipped.
        for (i in tabTitles.indices) {
            val tab = mBinding.tabLayout.getTabAt(i)
            tab?.customView = createTabView(i)
        }
        // Keeps the selected tab in step with swipes.
        mBinding.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout)
        )
        mBinding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                styleTab(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                styleTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The first tab was already selected before the listener existed, so onTabSelected never
        // ran for it and it is styled by hand here.
        mBinding.viewPager.currentItem = 0
        mBinding.tabLayout.getTabAt(0)?.let { styleTab(it, true) }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioEvent(audioEvent: AudioEvent) {
        // Null or empty urls are dropped without touching the player.
        if (!audioEvent.audioUrl.isNullOrEmpty()) {
            audioManager.playUrl(audioEvent.audioUrl)
        }
    }


    override fun onBackPressed() {
        // If exitFullscreen reports true, the back press is consumed and the activity stays open.
        if (audioManager.exitFullscreen(this)) {
            return
        }
        super.onBackPressed()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded after the default handling so the player can adjust to the new configuration.
        audioManager.onConfigChanged(this, newConfig)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
