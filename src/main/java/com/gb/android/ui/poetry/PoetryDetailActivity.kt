/*
 * Shows the detail screen for one poem. ARouter fills the id from the extras, and the view model
 * loads the poem. When itemLiveEvent emits a non-null item, the activity keeps it, builds the
 * title, age, author and body as columns with pinyin above each character, and starts the reading
 * media. Two MyAudioManager instances work side by side: one drives the reading, appreciation and
 * play/pause controls, and the other plays a single syllable when a character is tapped. The
 * annotation and translation buttons read the stored item, so they do nothing until it has
 * arrived. Back presses and configuration changes are passed on to the managers.
 */
package com.gb.android.ui.poetry

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.databinding.ActivityPoetryDetailBinding
import com.gb.android.manager.MyAudioManager
import com.gb.android.ui.poetry.model.PoetryItem
import com.gb.core.base.BaseActivity
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.teach.wypy.R
import app.misc.LiteracyUrls
import app.status.StatusPagePresenter
import bundle.BundleBuilder
import util.DensityUtils
import config.ActivityConfig

/**
 * Other screens navigate here by this path string, and the extras from newBundle are injected into
 * poetryId under the same key.
 */
@Route(path = "/app/PoetryDetailActivity")
class PoetryDetailActivity : BaseActivity<PoetryViewModel, ActivityPoetryDetailBinding>() {

    companion object {
        fun newBundle(poetryId: Int): Bundle {
            return BundleBuilder.newInstance("poetryId", poetryId)
                .build()
        }
    }

    @JvmField
    @Autowired(name = "poetryId")
    var poetryId = -1

    /**
     * The most recent item from itemLiveEvent; it is null before the load finishes, and every
     * click listener checks it first.
     */
    private var item: PoetryItem? = null

    /**
     * Lazy, so mBinding exists by the time setup in initViews first touches it; the manager is
     * added as a lifecycle observer so it gets this activity's lifecycle callbacks.
     */
    private val videoManager by lazy { MyAudioManager(mBinding.videoPlayer).apply { lifecycle.addObserver(this) } }
    /**
     * A separate manager bound to its own player view, so tapped syllables play through a
     * different player than the reading media.
     */
    private val pinyinManager by lazy { MyAudioManager(mBinding.pinyinPlayer).apply { lifecycle.addObserver(this) } }

    override fun onHandleExtras(extras: Bundle?) {
        // inject must run before the check, since it is what replaces the -1 default with the
        // value from the extras.
        ARouter.getInstance().inject(this)
        if (poetryId == -1) {
            finish()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The status page's retry lambda asks the view model to load the same id again.
        bindLoadingView(mBinding.rlWholeBg, StatusPagePresenter({ viewModel.getPoetryItem(poetryId) }))

        // The result comes back through itemLiveEvent, not as a return value.
        viewModel.getPoetryItem(poetryId)

        videoManager.setup(this, true)
        pinyinManager.setup(this)

        // A null emission is still stored, which turns the dialog and media buttons back into
        // no-ops.
        viewModel.itemLiveEvent.observe(this) { item ->
            this.item = item
            if (item != null) {
                renderPoem(item)
                // The reading media for the poem's fileName starts as soon as the poem is
                // rendered.
                videoManager.playUrl(LiteracyUrls.poetryReadUrl(item.fileName), null, true, 0f)
            }
        }
        // The dialog subtitle is plain text, so the "<br>" markup in the explanation is turned
        // into line breaks.
        mBinding.ivZhushi.setOnClickListener {
            item?.let { item ->
                RemindDialogBuilder.create(this)
                    .setIconRes(R.drawable.toast_book)
                    .setContent("注释")
                    .setSubtitle(item.explain.replace("<br>", "\n"))
                    .setSureText("关闭")
                    .showCancelableOutside()
            }
        }

        mBinding.ivYiwen.setOnClickListener {
            item?.let { item ->
                RemindDialogBuilder.create(this)
                    .setIconRes(R.drawable.toast_book)
                    .setContent("译文")
                    .setSubtitle(item.translate.replace("<br>", "\n"))
                    .setSureText("关闭")
                    .showCancelableOutside()
            }
        }

        // Switches the main player back to the reading URL and sets the shared label so it shows
        // which track is active.
        mBinding.ivZhengwen.setOnClickListener {
            item?.fileName?.let {
                videoManager.playUrl(LiteracyUrls.poetryReadUrl(it), null, true, 0f)
                mBinding.tvZhengwen.text = "正文"
            }
        }

        // Uses the same player and label as the reading button, so the appreciation track replaces
        // whatever was playing.
        mBinding.ivShangxi.setOnClickListener {
            item?.fileName?.let {
                videoManager.playUrl(LiteracyUrls.poetryAppreciationUrl(it), null, true, 0f)
                mBinding.tvZhengwen.text = "赏析"
            }
        }

        // Asks the manager for its current state instead of tracking it here; course_play is shown
        // while paused and course_pause while playing.
        mBinding.ivPlay.setOnClickListener {
            if (videoManager.isPlaying()) {
                videoManager.pause()
                mBinding.ivPlay.setImageResource(R.drawable.course_play)
            } else {
                videoManager.resume()
                mBinding.ivPlay.setImageResource(R.drawable.course_pause)
            }
        }
    }

    override fun getDataBindingConfig(): ActivityConfig {
        // 4 is the data binding variable id of the view model
        return ActivityConfig(R.layout.activity_poetry_detail)
            .addBindingParam(4, viewModel)
    }

    override fun onBackPressed() {
        // If the manager reports that it left fullscreen, the back press is consumed and the
        // activity stays open.
        if (videoManager.exitFullscreen(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Both managers get the new configuration so each can adjust its own player view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        videoManager.onConfigChanged(this, newConfig)
        pinyinManager.onConfigChanged(this, newConfig)
    }

    /**
     * Null is ignored, but an empty string from an out-of-range lookup still builds and plays a
     * URL; afterwards the play button shows the same icon the toggle shows when paused.
     */
    private fun playPinyinText(text: String?) {
        text?.let {
            pinyinManager.playUrl(LiteracyUrls.spellingMp3Url(it))
            mBinding.ivPlay.setImageResource(R.drawable.course_play)
        }
    }

    /**
     * Each character becomes a vertical LinearLayout with a pinyin TextView over a one-character
     * TextView, followed by an ideographic-space spacer. Each section uses two parallel lists
     * indexed by character position: a space-separated "PinyinTitle" string for display and a
     * comma-separated pinyin string for the audio key. Characters past the end of either list get
     * blank text or no sound.
     */
    private fun renderPoem(item: PoetryItem) {
        var subStrTitlePinyin =
            item.titlePinyinTitle.split(" ")
        // Gives each bracket its own pinyin slot, so the brackets in the title line up; for
        // example "x(y)" becomes "x ( y )" and splits into x, (, y, ).
        if (item.title.contains("古朗月行")) {
            subStrTitlePinyin = item.titlePinyinTitle.replace("(", " ( ").replace(")", " )").split(" ")
        }
        // Collapses a double space so split does not create an empty element; "a  b" would
        // otherwise split into a, "", b and push every later syllable one slot to the right.
        if (item.title.contains("长征")) {
            subStrTitlePinyin = item.titlePinyinTitle.replace("  ", " ").split(" ")
        }
        for (i in 0 until item.title.length) {
            val llItem = LinearLayout(this@PoetryDetailActivity)
            llItem.orientation = LinearLayout.VERTICAL
            llItem.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val tvTitlePinyin = TextView(this@PoetryDetailActivity)
            tvTitlePinyin.setTextColor(Color.parseColor("#ff1c1c1c"))
            tvTitlePinyin.textSize = 12f
            // A single space keeps the pinyin row's height when the pinyin list is shorter than
            // the title.
            tvTitlePinyin.text = if (i < subStrTitlePinyin.size) subStrTitlePinyin[i] else " "
            tvTitlePinyin.gravity = Gravity.CENTER
            llItem.addView(tvTitlePinyin)
            val tvTitle = TextView(this@PoetryDetailActivity)
            tvTitle.setTextColor(Color.parseColor("#ff1c1c1c"))
            tvTitle.textSize = 24f
            tvTitle.text = item.title.substring(i, i + 1)
            tvTitle.gravity = Gravity.CENTER
            llItem.addView(tvTitle)
            mBinding.llTitle.addView(llItem)
            mBinding.llTitle.gravity = Gravity.CENTER
            // Spacers go only between title characters, so the row has no trailing gap after the
            // last character.
            if (i < item.title.length - 1) {
                val tvBlank = TextView(this@PoetryDetailActivity)
                tvBlank.textSize = 10f
                tvBlank.text = "\u3000"
                mBinding.llTitle.addView(tvBlank)
            }

            // Tapping title character i plays entry i of the comma list; out-of-range taps do
            // nothing.
            val subStrTitlePinyinSub = item.titlePinyin.split(",")
            tvTitle.setOnClickListener {
                if (subStrTitlePinyinSub.size > i) {
                    playPinyinText(subStrTitlePinyinSub[i])
                }
            }
        }

        // Brackets wrap the whole age field: "A" renders as [A], and "AB" renders as "[A" then
        // "B]"; in longer values the middle characters have no brackets.
        val subStrAgePinyin = item.agePinyinTitle.split(" ")
        for (i in 0 until item.age.length) {
            var text = ""
            val llItem = LinearLayout(this@PoetryDetailActivity)
            llItem.orientation = LinearLayout.VERTICAL
            llItem.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val tvAgePinyin = TextView(this@PoetryDetailActivity)
            tvAgePinyin.setTextColor(Color.parseColor("#ff1c1c1c"))
            tvAgePinyin.textSize = 12f
            if (i < subStrAgePinyin.size) {
                text = subStrAgePinyin[i]
            }
            tvAgePinyin.text = text
            tvAgePinyin.gravity = Gravity.CENTER
            llItem.addView(tvAgePinyin)
            val tvAge = TextView(this@PoetryDetailActivity)
            tvAge.setTextColor(Color.parseColor("#ff1c1c1c"))
            tvAge.textSize = 20f
            if (item.age.isNotEmpty()) {
                if (item.age.isNotEmpty() && item.age.length == 1) {
                    tvAge.text = "[" + item.age.substring(i, i + 1) + "]"
                } else if (i == 0) {
                    tvAge.text = "[" + item.age.substring(i, i + 1)
                } else if (i == item.age.length - 1) {
                    tvAge.text = item.age.substring(i, i + 1) + "]"
                } else {
                    tvAge.text = item.age.substring(i, i + 1)
                }
            }
            tvAge.gravity = Gravity.CENTER
            llItem.addView(tvAge)
            mBinding.llWritter.addView(llItem)

            // Unlike the title, a spacer follows every age character, including the last one.
            val tvBlank = TextView(this@PoetryDetailActivity)
            tvBlank.textSize = 8f
            tvBlank.text = "\u3000"
            mBinding.llWritter.addView(tvBlank)

            val subStrAgePinyinSub = item.agePinyin.split(",")
            tvAge.setOnClickListener {
                if (i < subStrAgePinyinSub.size) {
                    playPinyinText(subStrAgePinyinSub[i])
                }
            }
        }

        // A narrower extra spacer separates the age group from the author name inside the same
        // llWritter row.
        val tvBlank = TextView(this@PoetryDetailActivity)
        tvBlank.textSize = 6f
        tvBlank.text = "\u3000"
        mBinding.llWritter.addView(tvBlank)

        val subStrWritterPinyin = item.writterPinyinTitle.split(" ")
        for (i in 0 until item.writter.length) {
            //作者拼音标注 作者名
            val llItem = LinearLayout(this@PoetryDetailActivity)
            llItem.orientation = LinearLayout.VERTICAL
            llItem.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val tvWritterPinyin = TextView(this@PoetryDetailActivity)
            tvWritterPinyin.setTextColor(Color.parseColor("#ff1c1c1c"))
            tvWritterPinyin.textSize = 12f
            tvWritterPinyin.gravity = Gravity.CENTER
            // Missing author pinyin shows as empty text, not the single space used for the title.
            tvWritterPinyin.text = if (subStrWritterPinyin.size > i) subStrWritterPinyin[i] else ""
            llItem.addView(tvWritterPinyin)
            val tvWritter = TextView(this@PoetryDetailActivity)
            tvWritter.setTextColor(Color.parseColor("#ff1c1c1c"))
            tvWritter.textSize = 20f
            tvWritter.text = item.writter.substring(i, i + 1)
            tvWritter.gravity = Gravity.CENTER
            llItem.addView(tvWritter)
            mBinding.llWritter.addView(llItem)

            val tvBlank = TextView(this@PoetryDetailActivity)
            tvBlank.textSize = 10f
            tvBlank.text = "\u3000"

            mBinding.llWritter.addView(tvBlank)

            // As with the title, tapping author character i plays entry i of the comma-separated
            // author pinyin.
            val subStrWritterPinyinSub = item.writterPinyin.split(",")
            tvWritter.setOnClickListener {
                if (subStrWritterPinyinSub.size > i) {
                    playPinyinText(subStrWritterPinyinSub[i])
                }
            }
        }
        // Some poems need their text adjusted so that the pinyin lines up with the characters
        var subStrHanziPinyin = item.contentPinyinTitle.split("<br> ")
        // For this title, replacing "sì  sì" with "sì <br> sì" splits one pinyin line into two,
        // matching the extra content break added before "寺临兰溪" below; the "liú" replacement
        // removes an empty line.
        if (item.title == "浣溪沙") {
            subStrHanziPinyin =
                item.contentPinyinTitle.replace("sì  sì", "sì <br> sì")
                    .replace("liú <br>  <br> ", "liú<br> ")
                    .split("<br> ")
        }
        if (item.title == "敕勒歌") {
            subStrHanziPinyin =
                item.contentPinyinTitle.replace("máng fēng", "máng <br> fēng")
                    .split("<br> ")
        }
        // The three per-line lists split on different separators: the content on "<br>", the
        // display pinyin on "<br> " and the audio pinyin on ",<br>,"; line i of each is used
        // together.
        var subStrHanzi = item.content.split("<br>")
        if (item.title == "浣溪沙") {
            subStrHanzi = item.content.replace("寺临兰溪", "<br>寺临兰溪").split("<br>")
        }
        var subStrHanziPinyinEach = item.contentPinyin.split(",<br>,")
        // Inserting blank entries, as in "e2, ,e2, ,e2", lets the characters between the syllables
        // map to a blank entry instead of pulling the later syllables one slot to the left.
        if (item.title == "咏鹅") {
            subStrHanziPinyinEach =
                item.contentPinyin.replace("e2,e2,e2", "e2, ,e2, ,e2").split(",<br>,")
        }
        if (item.title == "浣溪沙") {

            subStrHanziPinyinEach =
                item.contentPinyin.replace("xi1,xi1", "xi1, ,xi1").replace("liu2,<br>,", "liu2,<br>, ,<br>,")
                    .split(",<br>,")
        }
        // Adds empty entries at three places and turns "lu2,<br>,long2" into "lu2,,long2", which
        // joins two audio lines into one with an empty slot so the line count matches the content.
        if (item.title == "敕勒歌") {
            subStrHanziPinyinEach =
                item.contentPinyin.replace("chuan1,yin1", "chuan1,,yin1")
                    .replace("lu2,<br>,long2", "lu2,,long2")
                    .replace("cang1,ye3", "cang1,,ye3")
                    .split(",<br>,")
        }

        // Each content line becomes its own horizontal row in llZhengwenAll.
        for (i in subStrHanzi.indices) {
            val llTop = LinearLayout(this@PoetryDetailActivity)
            llTop.orientation = LinearLayout.HORIZONTAL
            llTop.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            var lineHanziPinyinEach = arrayOf<String>()
            // A line with no matching pinyin line gets an empty array, so its characters show no
            // pinyin and play an empty key.
            if (i < subStrHanziPinyinEach.size) {
                lineHanziPinyinEach =
                    subStrHanziPinyinEach[i].split(",")
                        .toTypedArray()
            }
            var lineHanziPinyin = arrayOf<String>()
            if (i < subStrHanziPinyin.size) {
                lineHanziPinyin =
                    subStrHanziPinyin[i].replace("，", "").split(" ")
                        .toTypedArray()
                if (item.title == "咏鹅" && i == 0) {
                    lineHanziPinyin =
                        subStrHanziPinyin[i].replace(" ", " \u3000 ").split(" ").toTypedArray()
                } else if (item.title == "敕勒歌" && i == 0) {
                    lineHanziPinyin =
                        subStrHanziPinyin[i].replace("chuān yīn", "chuān \u3000 yīn").split(" ").toTypedArray()
                } else if (item.title == "敕勒歌" && i == 1) {
                    lineHanziPinyin =
                        subStrHanziPinyin[i].replace("lú lóng", "lú \u3000 lóng").split(" ").toTypedArray()
                } else if (item.title == "敕勒歌" && i == 2) {
                    lineHanziPinyin =
                        subStrHanziPinyin[i].replace("cāng yě", "cāng \u3000 yě").split(" ").toTypedArray()
                }
            }
            for (j in 0 until subStrHanzi[i].length) {
                val llItem = LinearLayout(this@PoetryDetailActivity)
                llItem.orientation = LinearLayout.VERTICAL
                llItem.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                val tvPinyin = TextView(this@PoetryDetailActivity)
                tvPinyin.setTextColor(Color.parseColor("#767676"))
                tvPinyin.textSize = 12f
                // Display pinyin j sits over character j of the same line.
                tvPinyin.text = if (j < lineHanziPinyin.size) lineHanziPinyin[j] else ""
                tvPinyin.gravity = Gravity.CENTER
                llItem.addView(tvPinyin)
                val tvHanzi = TextView(this@PoetryDetailActivity)
                tvHanzi.setTextColor(Color.parseColor("#767676"))
                tvHanzi.textSize = 24f
                tvHanzi.text = subStrHanzi[i].substring(j, j + 1)
                tvHanzi.gravity = Gravity.CENTER
                llItem.addView(tvHanzi)
                llTop.addView(llItem)
                val tvBlank = TextView(this@PoetryDetailActivity)
                tvBlank.textSize = 10f
                tvBlank.text = "\u3000"
                llTop.addView(tvBlank)

                // The key is captured when the row is built: entry j of this line's comma list, or
                // an empty string when the list is shorter.
                tvHanzi.setOnClickListener {
                    playPinyinText(
                        if (j < lineHanziPinyinEach.size) lineHanziPinyinEach[j] else ""
                    )
                }
            }
            mBinding.llZhengwenAll.addView(llTop)
            // For this title only, a 30dp empty row is added after the second line (i == 1).
            if (i == 1 && item.title == "浣溪沙") {
                val llBlankRow = LinearLayout(this@PoetryDetailActivity)
                llBlankRow.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dp2px(this, 30f)
                    )

                mBinding.llZhengwenAll.addView(llBlankRow)
            }
        }
    }
}
