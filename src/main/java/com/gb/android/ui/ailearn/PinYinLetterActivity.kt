/*
 * Hosts three pinyin tabs over a ViewPager whose pages are PinYinLetterFragment instances created
 * by position. Each tab header is a custom view, and updateTabStyle switches its text colour and
 * indicator image from the tab selection listener. The screen opens on tab 1. A lazily built
 * MyAudioManager serves playAudio, configuration changes and the back key.
 */
package com.gb.android.ui.ailearn

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityPinyinLetterBinding
import com.gb.android.manager.MyAudioManager
import com.gb.android.ui.ailearn.adapter.MyFragmentPagerAdapter
import com.gb.android.util.CardTransformer
import com.gb.core.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.teach.wypy.R
import config.ActivityConfig

@Route(path = "/app/PinYinLetterActivity")
class PinYinLetterActivity : BaseActivity<HomeViewModel, ActivityPinyinLetterBinding>() {

    private val tabTitles = arrayOf("声母", "韵母", "整读音节")

    // 延迟创建音频管理器并注册到生命周期
    private val audioManager: MyAudioManager by lazy {
        MyAudioManager(mBinding.videoPlayer).also {
            lifecycle.addObserver(it)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // This is the first access to the lazy audioManager, so it is constructed here on the
        // binding's player view and registered with the lifecycle.
        audioManager.setup(this)

        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.viewPager.setPageTransformer(true, CardTransformer())

        // getItem builds a new fragment for each requested position from 0 to 2, passing the
        // position to newInstance.
        mBinding.viewPager.adapter = object : MyFragmentPagerAdapter(supportFragmentManager, tabTitles) {
            override fun getItem(position: Int) = PinYinLetterFragment.newInstance(position)
        }

        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)

        // Custom views can only be set after setupWithViewPager has created the tabs. getTabAt
        // returns null for a missing index, so such an index is skipped.
        tabTitles.indices.forEach { i ->
            mBinding.tabLayout.getTabAt(i)?.customView = createTabView(i)
        }

        mBinding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout))
        mBinding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = updateTabStyle(tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab) = updateTabStyle(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // 设置初始选中标签（韵母）
        mBinding.viewPager.currentItem = 1
        // Styles tab 1 directly, so it looks selected even if no selection callback fires for it.
        mBinding.tabLayout.getTabAt(1)?.let { updateTabStyle(it, true) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        audioManager.onConfigChanged(this, newConfig)
    }

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.activity_pinyin_letter)
    }

    private fun createTabView(position: Int): View {
        // Inflated without a parent. Every header starts gray with its indicator hidden until it
        // is selected.
        val tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_header, null)
        tabView.findViewById<TextView>(R.id.tv_header).run {
            text = tabTitles[position]
            setTextColor(ContextCompat.getColor(this@PinYinLetterActivity, R.color.C_999999))
        }
        tabView.findViewById<ImageView>(R.id.iv_header).visibility = View.INVISIBLE
        return tabView
    }

    /**
     * A selected tab gets the darker colour and a visible indicator. An unselected tab gets the
     * lighter colour with the indicator INVISIBLE, which hides it but keeps the header size fixed.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        tab.customView?.let { view ->
            view.findViewById<TextView>(R.id.tv_header).setTextColor(
                ContextCompat.getColor(
                    this,
                    if (selected) R.color.C_333333 else R.color.C_999999
                )
            )
            view.findViewById<ImageView>(R.id.iv_header).visibility =
                if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onBackPressed() {
        // If the audio manager reports that it left fullscreen, the back press ends there and the
        // screen stays open.
        if (audioManager.exitFullscreen(this)) return
        super.onBackPressed()
    }

    /**
     * Plays a raw resource through the same audioManager that this activity sets up and registers
     * with its lifecycle.
     */
    fun playAudio(audioResId: Int) {
        audioManager.playRawResource(audioResId)
    }
}
