/*
 * Pages through textbook page images in a ViewPager and plays the audio file of the page shown.
 * The page list and start position arrive through ARouter under the keys that createArguments
 * writes, and finish is called when the list is null or empty. On first use a guide dialog
 * appears, and playPage stays silent until the dialog's confirm button stores its flag in
 * MmkvStorage. After that, each page selection, settings change or seek callback calls playPage.
 * Speed and looping are reread from MmkvStorage on every play, and play, pause and seek all go
 * through MyAudioManager.
 */
package com.gb.android.ui.course

import android.content.res.Configuration
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import bundle.BundleBuilder
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.databinding.ActivityReadTextBinding
import com.gb.android.manager.MyAudioManager
import com.gb.android.ui.course.adapter.ReadTextImageAdapter
import com.gb.android.ui.course.dialog.AudioSettingDialog
import com.gb.android.ui.course.model.TextBookItem
import com.gb.android.util.CardTransformer
import com.gb.core.base.BaseActivity
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.teach.wypy.R
import config.ActivityConfig
import app.misc.LiteracyUrls
import app.prefs.MmkvStorage

@Route(path = "/app/ReadTextActivity")
class ReadTextActivity : BaseActivity<CourseViewModel, ActivityReadTextBinding>() {

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.activity_read_text)
    }

    /**
     * Filled by ARouter.inject in onHandleExtras from the "PageItem" extra.
     */
    @JvmField
    @Autowired(name = "PageItem")
    var pageList: ArrayList<TextBookItem.PageItem>? = null

    /**
     * The tag on ivPlay holds one of these two values: tagPlay while audio should be running, and
     * tagPause after the user has paused.
     */
    private val tagPlay = "tag_play"

    private val tagPause = "tag_pause"

    /**
     * Index of the page opened first; playPage reads pageList at this index once the guide is
     * done.
     */
    @JvmField
    @Autowired(name = "currentPos")
    var currentPos: Int = -1

    private val audioManager by lazy {
        MyAudioManager(mBinding.videoPlayer).apply {
            lifecycle.addObserver(this)
        }
    }


    /**
     * The dialog's callback replays the shown page, so playPage picks up the speed and loop values
     * it rereads from MmkvStorage.
     */
    private val settingDialog: AudioSettingDialog by lazy {
        AudioSettingDialog(this) {
            playPage(mBinding.viewPager.currentItem)
        }
    }

    override fun onHandleExtras(extras: Bundle?) {
        // inject must run before the check, since it is what fills pageList and currentPos.
        ARouter.getInstance().inject(this)
        if (pageList.isNullOrEmpty()) {
            finish()
        }
    }

    private fun showGuideOrResume() {
        val hasShowGuide = MmkvStorage.getValue(
            "sp_first_to_read_text", false
        )
        // Only the confirm button stores the flag and starts playback; closing the dialog any
        // other way leaves the flag false, so the guide shows again on the next open.
        if (!hasShowGuide) {
            RemindDialogBuilder.create(this@ReadTextActivity)
                .setIconRes(R.drawable.dialog_hint)
                .setContent("操作指南")
                .setSubtitle(
                    "1.←→左右滑动图片进行翻页\n2.↗右上角可设置播放速度\n3.↖左上角返回目录\n4.↓下方按钮可暂停、前进、后退\n"
                )
                .setSureText("知道了")
                .setSureListener {
                    MmkvStorage.putValue("sp_first_to_read_text", true)
                    playPage(currentPos)
                }
                .showCancelableOutside()
        } else {
            playPage(currentPos)
        }
    }


    private fun playPage(position: Int) {
        // Audio only starts once the guide dialog has been acknowledged
        val hasShowGuide = MmkvStorage.getValue(
            "sp_first_to_read_text", false
        )
        if (!hasShowGuide) {
            return
        }
        // position indexes pageList directly, so it must lie within the list.
        pageList?.let {
            val item = it[position]
            val mp3Url =
                LiteracyUrls.textbookUrl(
                    extension = "mp3",
                    grade = item.grade,
                    term = item.term,
                    stage = "",
                    fileName = item.mp3FileName
                )
            // When nothing has been saved, speed defaults to 1f and looping defaults to on.
            val speed = MmkvStorage.getValue(
                "SP_AUDIO_SPEED",
                1f
            )
            val isLoop = MmkvStorage.getValue(
                "SP_AUDIO_ISLOOPING",
                true
            )
            audioManager.playUrl(mp3Url, "本页暂无录音", isLoop, speed)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        audioManager.setup(this)

        // The first argument makes ViewPager draw its pages in reverse order.
        mBinding.viewPager.setPageTransformer(
            true,
            CardTransformer()
        )
        pageList?.let {
            mBinding.viewPager.adapter =
                ReadTextImageAdapter(it)
        }
        // Every selected page, whether reached by swipe or by setCurrentItem, restarts audio for
        // that page.
        mBinding.viewPager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                playPage(position)
            }
        })

        mBinding.viewPager.setCurrentItem(currentPos)
        mBinding.titleLeft.setOnClickListener {
            finish()
        }
        mBinding.ivSetting.setOnClickListener {
            settingDialog.show()
        }
        // Playback is treated as running at the start; a tap while the tag is tagPlay pauses and
        // shows the play icon, and any other tap resumes and shows the pause icon.
        mBinding.ivPlay.tag = tagPlay
        mBinding.ivPlay.setOnClickListener {
            if (tagPlay == it.tag) {
                mBinding.ivPlay.tag = tagPause
                mBinding.ivPlay.setImageResource(R.drawable.course_play)
                audioManager.pause()
            } else {
                mBinding.ivPlay.tag = tagPlay
                mBinding.ivPlay.setImageResource(R.drawable.course_pause)
                audioManager.resume()
            }
        }


        mBinding.ivPlayBack15.setOnClickListener {
            // The offset is 15_000 ms, which is 15 s. The callback plays the page shown again.
            audioManager.seekBy(-15_000) { playPage(mBinding.viewPager.currentItem) }
        }
        mBinding.ivPlayForward15.setOnClickListener {
            // The same seek as above but 15 s forward, with the same callback that replays the
            // shown page.
            audioManager.seekBy(15_000) { playPage(mBinding.viewPager.currentItem) }
        }

        // Runs last, after the adapter and current item are set, so playPage can read the start
        // page.
        showGuideOrResume()
    }


    override fun onBackPressed() {
        // A true result from exitFullscreen consumes the back press.
        if (audioManager.exitFullscreen(this)) {
            return
        }
        super.onBackPressed()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        audioManager.onConfigChanged(this, newConfig)
    }

    companion object {
        fun createArguments(
            pageList: java.util.ArrayList<TextBookItem.PageItem>,
            pos: Int
        ): Bundle {
            return BundleBuilder.newInstance()
                .putSerializable("PageItem", pageList)
                .putInt("currentPos", pos)
                .build()
        }
    }

}
