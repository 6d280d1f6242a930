/*
 * Displays one word entry's pinyin title and draws its Chinese character from stored stroke data.
 * On each resume it draws the strokes statically. A SvgDetailCurEvent carrying this entry's id
 * redraws them animated. The fragment listens on EventBus from initView until onDestroy.
 */
package com.gb.android.ui.course

import android.os.Bundle
import android.view.View
import app.misc.FontStrokeStore
import com.gb.android.databinding.FragmentSvgDetailBinding
import com.gb.android.ui.course.model.SvgDetailCurEvent
import com.gb.android.ui.course.model.WordSvgContent
import com.gb.core.base.BaseFragment
import com.teach.wypy.R
import bundle.BundleBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import config.ActivityConfig

class WordSvgDetailFragment
    : BaseFragment<CourseViewModel, FragmentSvgDetailBinding>() {
    private var content: WordSvgContent? = null

    // Skips null or multi-character text. Otherwise it resets the view and loads strokes and
    // medians from FontStrokeStore for that text. animate turns on a single, non-looping
    // auto-draw, and medians stay hidden.
    private fun loadStrokes(text: String?, animate: Boolean) {
        if (text == null || text.length > 1) return
        binding.characterView.apply {
            clear()
            character = ""
            FontStrokeStore.getInstance().query(text).let { data ->
                setStrokes(data.strokes).setMedians(data.medians)
            }
            isAutoDraw = animate
            setLoop(false)
            isShowMedian = false
        }
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this);
        binding.pinyinText.text = content?.pinyinTitle
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        content?.let { loadStrokes(it.hanzi, false) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSvgDetailCurEvent(event: SvgDetailCurEvent) {
        // Every registered fragment gets the event; the id check limits the redraw to the one
        // matching entry.
        content?.takeIf { it.id == event.id }?.let { loadStrokes(it.hanzi, true) }
    }

    companion object {

        fun newInstance(data: WordSvgContent): WordSvgDetailFragment {
            return WordSvgDetailFragment().also {
                // The entry is stored under the "data" key that initExtras reads.
                it.arguments = BundleBuilder.newInstance("data", data).build()
            }
        }
    }

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.fragment_svg_detail)
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // When savedInstanceState is null, content stays null, so the title is left empty and no
        // strokes are drawn.
        content  = savedInstanceState?.getSerializable("data") as WordSvgContent?
    }

}
