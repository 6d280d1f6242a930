/*
 * Shows a list of word contents as swipeable cards and speaks the pinyin of the selected one.
 * onHandleExtras injects the list and start position before initViews builds the pager. Each page
 * comes from SvgFragmentStateAdapter. Selecting a page plays that entry's spelling audio. The look
 * button posts a SvgDetailCurEvent with the current entry's id, which the page fragments use to
 * choose which one animates.
 */
package com.gb.android.ui.course

import android.content.res.Configuration
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.databinding.ActivitySvgDetailBinding
import com.gb.android.manager.MyAudioManager
import com.gb.android.ui.course.adapter.SvgFragmentStateAdapter
import com.gb.android.ui.course.model.SvgDetailCurEvent
import com.gb.android.ui.course.model.WordSvgContent
import com.gb.android.util.CardTransformer
import com.gb.core.base.BaseActivity
import com.teach.wypy.R
import bundle.BundleBuilder
import app.misc.LiteracyUrls
import config.ActivityConfig
import org.greenrobot.eventbus.EventBus

@Route(path = "/app/WordSvgDetailActivity")
class WordSvgDetailActivity : BaseActivity<CourseViewModel, ActivitySvgDetailBinding>() {

    /**
     * These extra names must match the keys written in createArgs.
     */
    @Autowired(name = "WordSvgContent")
    @JvmField
    var contents: ArrayList<WordSvgContent>? = null

    @Autowired(name = "currentPos")
    @JvmField
    var currentPos: Int = -1

    /**
     * Created on first use and bound to the video player view; adding it as a lifecycle observer
     * lets it follow this activity's lifecycle.
     */
    private val audioManager : MyAudioManager by lazy {
        MyAudioManager(mBinding.videoPlayer).apply {
            lifecycle.addObserver(this)
        }
    }

    /**
     * Builds the spelling MP3 URL from the entry's pinyin and tone; nothing plays when contents is
     * null.
     */
    private fun speakWord(position: Int) {
        contents?.get(position)?.let {
            val url = LiteracyUrls.spellingMp3Url(it.pinyin, it.tone)
            audioManager.playUrl(url)
        }
    }

    override fun onHandleExtras(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        // Finishes the activity when the list is null or empty, so initViews can assume entries
        // exist.
        contents?.takeUnless { it.isNullOrEmpty() } ?: finish()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        audioManager.setup(this)
        // Keeps up to three pages on each side of the current one alive, so their fragments can
        // receive posted events.
        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.viewPager.setPageTransformer(true, CardTransformer())
        contents?.let { mBinding.viewPager.adapter = SvgFragmentStateAdapter(supportFragmentManager, it) }

        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                speakWord(position)
            }
        })
        // ViewPager raises onPageSelected only when the item actually changes, so this direct call
        // covers starting on the pager's initial page.
        speakWord(currentPos)
        mBinding.viewPager.currentItem = currentPos
        // Only the fragment whose content id matches the posted id redraws, with animation.
        mBinding.ivLookSvg.setOnClickListener {
            contents?.get(mBinding.viewPager.currentItem)?.let {
                EventBus.getDefault().post(SvgDetailCurEvent(it.id))
            }
        }
        mBinding.ivPlayAudio.setOnClickListener {
            speakWord(mBinding.viewPager.currentItem)
        }
    }

    override fun onBackPressed() {
        // When the audio manager leaves fullscreen, that consumes the back press and the activity
        // stays open.
        if (audioManager.exitFullscreen(this)) return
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

    companion object {

        fun createArgs(wordSvgContentList: ArrayList<WordSvgContent>, pos: Int): Bundle {
            return BundleBuilder.newInstance()
                .putSerializable("WordSvgContent", wordSvgContentList)
                .putInt("currentPos", pos)
                .build()
        }
    }

    override fun getDataBindingConfig(): ActivityConfig {
        // binding variable 4 receives the view model
        return ActivityConfig(R.layout.activity_svg_detail)
            .addBindingParam(4, viewModel)
    }
}
