/*
 * Plays course videos picked in a list tab and steps on to the next video when one finishes. The
 * pager holds a list fragment and an info fragment under custom tab headers. A pick arrives over
 * EventBus as a VideoPlayEvent, which replaces videoItems and currentIndex and starts playback;
 * when playback completes, the next item plays if the access rule allows it, and a
 * RefreshClickItemEvent tells the list which row to highlight. The bus registration made in
 * initViews is released in onDestroy.
 */
package com.gb.android.ui.ailearn

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityVideoCourseBinding
import com.gb.android.manager.VideoManager
import com.gb.android.ui.CommonActivity
import com.gb.android.ui.ailearn.adapter.MyFragmentPagerAdapter
import com.gb.android.ui.ailearn.model.RefreshClickItemEvent
import com.gb.android.ui.ailearn.model.VideoItem
import com.gb.android.ui.ailearn.model.VideoPlayEvent
import com.google.android.material.tabs.TabLayout
import com.teach.wypy.R
import config.ActivityConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.session.UserSession
import app.prefs.showToast

@Route(path = "/app/VideoCourseActivity")
class VideoCourseActivity : CommonActivity<HomeViewModel, ActivityVideoCourseBinding>() {

    private val tabTitles = arrayOf("选择课程", "课程简介")
    /**
     * Copy of the course list from the latest VideoPlayEvent; it stays empty until the first
     * event, so a completion before then plays nothing.
     */
    private val videoItems: MutableList<VideoItem> by lazy { mutableListOf() }
    /**
     * Index in videoItems of the video now playing, set by each VideoPlayEvent and advanced by the
     * completion handler.
     */
    private var currentIndex: Int = 0
    /**
     * Created on first access, which is the setup call in initViews, and registered as a lifecycle
     * observer at that moment.
     */
    private val videoManager by lazy {
        VideoManager(mBinding.videoPlayer).also { lifecycle.addObserver(it) }
    }

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.activity_video_course)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Registered before the pages exist, so a VideoPlayEvent posted by the list page is
        // delivered to onVideoPlayEvent.
        EventBus.getDefault().register(this)
        val adapter = object : MyFragmentPagerAdapter(supportFragmentManager, tabTitles) {
            // Position 0 is the course list; any other position is the course info page.
            override fun getItem(position: Int): Fragment =
                if (position == 0) VideoCourseListFragment() else VideoCourseInfoFragment()
        }
        mBinding.viewPager.adapter = adapter
        // Keeps both pages created while the other one is shown.
        mBinding.viewPager.offscreenPageLimit = 2
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        for (i in tabTitles.indices) {
            mBinding.tabLayout.getTabAt(i)?.customView = createTabHeaderView(i)
        }
        mBinding.viewPager.currentItem = 0
        // The tab selection listener is attached only below, so the first tab is styled here
        // directly.
        mBinding.tabLayout.getTabAt(0)?.let { updateTabStyle(it, true) }
        mBinding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout))
        mBinding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = updateTabStyle(tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab) = updateTabStyle(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // onBack routes through onBackPressed, so the player's back action also leaves fullscreen
        // first.
        videoManager.setup(this, onBack = { onBackPressed() }, onCompletion = {
            val nextPosition = currentIndex + 1
            if (videoItems.isNotEmpty() && nextPosition < videoItems.size) {
                // Because && binds tighter than ||, positions 0 and 1 play for everyone and later
                // positions only for a VIP user; a non-VIP user finishing item 1 stays on item 1
                // and currentIndex is unchanged.
                if (nextPosition > 1 && UserSession.getInstance().isVip() || nextPosition <= 1) {
                    val nextUrl = videoItems[nextPosition].videoUrl
                    // When playUrl returns false a toast is shown, yet the list highlight and
                    // currentIndex still move on to nextPosition.
                    if (!videoManager.playUrl(nextUrl)) {
                        showToast("暂无视频，请重新尝试")
                    }
                    EventBus.getDefault().post(RefreshClickItemEvent(nextPosition))
                    currentIndex = nextPosition
                }
            }
        })
    }

    override fun onBackPressed() {
        // A true result means the press was used to leave fullscreen, so the activity stays open.
        if (videoManager.exitFullscreen(this)) return
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        videoManager.onConfigChanged(this, newConfig)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, pairing the registration made in initViews.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPlayEvent(event: VideoPlayEvent?) {
        // A null event is ignored and leaves the current list and index unchanged.
        if (event == null) return
        // The old list is replaced, not merged, so auto-advance follows the list carried by the
        // newest event.
        videoItems.clear()
        videoItems.addAll(event.mVideoCourseList)
        currentIndex = event.position
        // The !! throws NullPointerException when the event carries no fileUrl.
        if (!videoManager.playUrl(event.fileUrl!!)) {
            showToast("暂无视频，请重新尝试")
        }
    }

    /**
     * Every header starts with grey text and a hidden indicator.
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
}
