/*
 * Shows the cards of one literacy set in a looping pager and plays each card's spelling audio. The
 * card id and two folder names arrive through ARouter injection, and the screen closes if any is
 * missing. The view model loads the card's items. When they arrive, one fragment is built per
 * item, the title is set to "1/n", and the first item's audio plays. Each page change maps the
 * pager position back to an item, plays its audio and updates the title. Fragments post
 * AudioEvents over EventBus, and this activity plays them while registered, from initViews until
 * onDestroy.
 */
package com.gb.android.ui.literacy

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.databinding.ActivityLiteracyCardDetailBinding
import com.gb.android.manager.MyAudioManager
import com.gb.android.ui.literacy.adapter.FragmentStateLoopAdapter
import com.gb.android.ui.literacy.model.AudioEvent
import com.gb.android.ui.literacy.model.LiteracyItem
import com.gb.core.base.BaseActivity
import com.teach.wypy.R
import app.misc.LiteracyUrls
import app.status.StatusPagePresenter
import bundle.BundleBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import config.ActivityConfig
import config.StatusBarConfig

@Route(path = "/app/LiteracyCardDetailActivity")
class LiteracyCardDetailActivity : BaseActivity<LiteracyViewModel, ActivityLiteracyCardDetailBinding>() {

    @JvmField
    @Autowired(name = "menusFolder")
    var menusFolder: String? = null

    @JvmField
    @Autowired(name = "menusListFolder")
    var menusListFolder: String? = null

    private var literacyItems: List<LiteracyItem>? = null

    @JvmField
    @Autowired(name = "literacyCardId")
    var literacyCardId: Int = -1

    /**
     * The manager is built on first use, tied to the video player, and registered as a lifecycle
     * observer.
     */
    private val audioManager: MyAudioManager by lazy {
        MyAudioManager(binding.videoPlayer).also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * finish does not return, so every check still runs. A missing folder ends the screen the same
     * way as a missing card id.
     */
    override fun onHandleExtras(extras: Bundle?) {
        ARouter.getInstance().inject(this)
        if (literacyCardId == -1)
            finish()
        menusFolder ?: let {
            finish()
        }
        menusListFolder ?: let {
            finish()
        }
    }

    /**
     * For example, with 5 fragments and currentItem 12, the index is 2. The coerceAtLeast keeps
     * the modulo from dividing by zero before any items load.
     */
    private fun onPlayClick(view: View) {
        // The loop adapter's positions run past the item count; the modulo maps back to an item.
        val currentPosition = binding.viewPager.currentItem % fragments.size.coerceAtLeast(1)
        val items = literacyItems
        if (items != null && items.size > currentPosition) {
            audioManager.playUrl(LiteracyUrls.spellingMp3Url(items[currentPosition].pinyin), "暂无音频")
        }
    }

    override fun configStatusBar(statusBar: StatusBarConfig) {
        super.configStatusBar(statusBar)
        statusBar.mode = StatusBarConfig.Mode.FULLSCREEN
    }

    override fun initViews(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        viewModel.setBarColor(R.color.transparent)
        binding.ivPlayAudio.setOnClickListener { v: View ->
            onPlayClick(v)
        }
        bindLoadingView(binding.rlContent, StatusPagePresenter(
            retryListener = {
                viewModel.loadLiteracyList(literacyCardId)
            }
        ))
        audioManager.setup(this)
        // ViewPager treats this margin as pixels between pages.
        binding.viewPager.pageMargin = 30
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // For example, 3 items at position 7 give index 1 and the title "2/3".
                val index = position % fragments.size
                val items = literacyItems
                if (items != null && items.size > index) {
                    audioManager.playUrl(LiteracyUrls.spellingMp3Url(items[index].pinyin), "暂无音频")
                    viewModel.setTitle("${index + 1}/${items.size}")
                }
            }
        })
        // The retry listener above repeats this same request when the status page's retry is used.
        viewModel.loadLiteracyList(literacyCardId)
        viewModel.literacyListLiveData.observe(this, this::onItemsLoaded)
    }

    /**
     * Filled in item order, so an index into fragments is also an index into literacyItems.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * A null list is stored before returning, and the play paths then find no items.
     */
    private fun onItemsLoaded(items: List<LiteracyItem>?) {
        literacyItems = items
        items ?: return
        viewModel.setTitle("1/${items.size}")
        for (data in items) {
            // The !! relies on onHandleExtras having found both folder names.
            fragments.add(LiteracyCardDetailFragment.newInstance(menusFolder!!, menusListFolder!!, data))
        }
        binding.viewPager.adapter = FragmentStateLoopAdapter(supportFragmentManager, fragments)
        // No modulo is applied here, so audio plays only if the raw pager position is inside the
        // item list.
        val currentPosition = binding.viewPager.currentItem
        if (items.size > currentPosition) {
            audioManager.playUrl(LiteracyUrls.spellingMp3Url(items[currentPosition].pinyin), "暂无音频")
        }
    }

    /**
     * Receives the URLs that card fragments post when tapped. Null or empty URLs are ignored, and
     * playback runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioEvent(audioEvent: AudioEvent) {
        if (!audioEvent.audioUrl.isNullOrEmpty()) {
            audioManager.playUrl(audioEvent.audioUrl)
        }
    }

    /**
     * When the audio manager was fullscreen, the first back press only leaves fullscreen.
     */
    override fun onBackPressed() {
        if (audioManager.exitFullscreen(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        audioManager.onConfigChanged(this, newConfig)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getDataBindingConfig(): ActivityConfig = ActivityConfig(R.layout.activity_literacy_card_detail)
        .addBindingParam(4, viewModel)

    companion object {

        // The keys match the @Autowired names, so ARouter injection fills the activity's fields
        // from this bundle.
        fun newBundle(literacyCardId: Int, menusFolder: String, menusListFolder: String): Bundle =
            BundleBuilder.newInstance("literacyCardId", literacyCardId)
                .putString("menusFolder", menusFolder)
                .putString("menusListFolder", menusListFolder)
                .build()

    }

}
