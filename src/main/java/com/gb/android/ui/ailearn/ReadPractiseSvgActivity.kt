/*
 * Pinyin spelling-practice screen: it takes an initial and a final from the launch extras, asks
 * the view model for the matching syllables, and lays them out on four tone buttons. Choosing a
 * tone shows that syllable's example, its initial/final breakdown and its character, then plays
 * the initial, the final or finals and the whole syllable one after another on main-thread delays.
 * progressValues links a button index to its syllable. The playing flag and the three pending
 * Runnables are cleared by stopPlayback before a new tone plays, and all pending steps are dropped
 * in onDestroy. onHandleExtras must inject the extras before initViews reads them with !!.
 */
package com.gb.android.ui.ailearn

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import config.ActivityConfig
import bundle.BundleBuilder
import app.misc.FontStrokeStore
import app.misc.LiteracyUrls
import app.prefs.showToast
import app.status.StatusPagePresenter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.databinding.ActivityReadPractiseSvgBinding
import com.gb.android.manager.MyAudioManager
import com.gb.android.ui.ailearn.model.ReadPractiseItem
import com.gb.core.base.BaseActivity
import com.teach.wypy.R

//拼读训练
@Route(path = "/app/ReadPractiseSvgActivity")
class ReadPractiseSvgActivity : BaseActivity<HomeViewModel, ActivityReadPractiseSvgBinding>() {
    //前一个界面传递过来的值---声母
    @JvmField
    @Autowired(name = "initial")
    var initialPinyin: String? = null

    //前一个界面传递过来的值---韵母
    @JvmField
    @Autowired(name = "finals")
    var finalPinyin: String? = null

    //数据接口的数据
    private var items: List<ReadPractiseItem>? = null

    //是否正在播放中
    private var playing: Boolean = false

    // 读音播放中延迟执行的任务
    private var final1Task: Runnable? = null
    private var final2Task: Runnable? = null
    private var pinyinTask: Runnable? = null

    /**
     * Created on first access, which is setup() in initViews, and added as a lifecycle observer at
     * that moment, so it follows the activity's lifecycle from then on.
     */
    private val audioManager: MyAudioManager by lazy { MyAudioManager(binding.videoPlayer).also { lifecycle.addObserver(it) } }

    // 延迟任务使用的Handler
    private val final1Handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * All three handlers post to the main looper, so the delayed steps can update views directly.
     */
    private val final2Handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val pinyinHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Character of the syllable shown last; the stroke button replays it with auto-drawing turned
     * on.
     */
    private var mHanzi: String? = ""

    override fun onHandleExtras(extras: Bundle?) {
        // Injection has to come first, because the null checks below read the injected fields.
        // finish() does not return, so the second check still runs after the first closes the
        // screen.
        ARouter.getInstance().inject(this)

        if (initialPinyin == null) {
            finish()
        }

        if (finalPinyin == null) {
            finish()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        audioManager.setup(this)

        // 状态布局
        bindLoadingView(
            view = binding.svContent,
            listener = StatusPagePresenter(retryListener = {
                viewModel.loadReadPractise(initialPinyin!!, finalPinyin!!)
            })
        )

        // Both values must be non-null here; the retry listener above sends the same request
        // again.
        viewModel.loadReadPractise(initialPinyin!!, finalPinyin!!)

        //观察--拼音字的解析
        viewModel.readPractise.observe(this) {
            // A null result is ignored, so the screen keeps the items and labels it already has.
            if (it != null) {
                items = it
                updateUI()
            }
        }

        //初始化按钮点击事件
        //一声
        binding.btnTone1.setOnClickListener {
            // Each button passes its index 0 to 3, which is the tone number minus one and also the
            // slot in progressValues.
            playTone(0)
        }
        //二声
        binding.btnTone2.setOnClickListener {
            playTone(1)
        }
        //三声
        binding.btnTone3.setOnClickListener {
            playTone(2)
        }
        //四声
        binding.btnTone4.setOnClickListener {
            playTone(3)
        }
        //点击触发笔画播放
        binding.btnStroke.setOnClickListener { updateSvg(mHanzi, true) }
    }

    /**
     * 播放
     *
     * @param tone
     */
    private fun playTone(tone: Int) {
        if (playing) {
            // Cancels the pending steps of the previous syllable so that two sequences never
            // overlap.
            stopPlayback()
        }
        resetProgressbar()
        //选中的声调显示为选中样式
        val size = progressValues.size
        var toneDigits = ""
        for (i in 0 until size) {
            if (progressValues[i] == null) {
                continue
            }

            val item = progressValues[i]!!
            // Tone 0 shares the first button with tone 1, so it counts as "1" here.
            toneDigits += if (item.tone == 0) 1 else item.tone

            // Slot i holds tone i+1 (tone 0 sits at slot 0), so only the slot that equals the
            // tapped index picks a label. Example: tones 1 and 3 give [t1, null, t3]. Tapping
            // button 2 (tone = 1) matches no slot, nothing is selected, toneDigits ends as "13",
            // and the toast below is shown.
            when (item.tone) {
                0, 1 -> if (tone == i) {
                    binding.tvTone1
                } else {
                    null
                }
                2 -> if (tone == i) {
                    binding.tvTone2
                } else {
                    null
                }
                3 -> if (tone == i) {
                    binding.tvTone3
                } else {
                    null
                }
                4 -> if (tone == i) {
                    binding.tvTone4
                } else {
                    null
                }
                else -> {
                    null
                }
            }?.apply {
                setBackgroundResource(R.drawable.bg_audio_selected)
                setTextColor(Color.parseColor("#FFFFFF"))
                text = progressValues[tone]?.pinyinTitle ?: ""
                //一声、二声、等等。。。如果存在
                showItem(tone)

            }
        }

        // toneDigits concatenates the tone digits present, e.g. tones 1 and 3 give "13". Tapping button
        // 2 looks for "2" and toasts.
        if (!toneDigits.contains((tone + 1).toString())) {
            showToast("该音节无此声调")
        }
    }

    /**
     * Index k holds the syllable for tone k+1, with tone 0 stored at index 0. Null placeholders
     * pad the tones that are missing. Example: items with tones 2 and 4 give [null, t2, null, t4].
     * updateUI rebuilds the list, while playTone, showItem and resetProgressbar read it.
     */
    private val progressValues = mutableListOf<ReadPractiseItem?>()

    private fun isWholeSyllable(pinyin: String): Boolean {
        // The match is exact against the pinyin with its tone digits removed. Syllables on this
        // list skip the initial-plus-final breakdown.
        val pyList = listOf("zhi", "chi", "shi", "ri", "zi", "ci", "si", "yi", "wu", "yu", "ye", "yue", "yin", "yun", "yuan", "ying")
        return pyList.contains(pinyin)
    }

    /**
     * UI更新，主要更新文字
     */
    private fun updateUI() {
        // Null or empty data returns early and leaves the previous progressValues and button
        // labels unchanged.
        if (items.isNullOrEmpty()) {
            return
        }

        progressValues.clear()

        val size = items!!.size
        // init marks that the first usable tone has been placed. That tone gets the selected style
        // and is shown through showItem, and later tones get the plain bg_audio background. Tone 0
        // or 1 always gets the selected style.
        var init = false
        for (i in 0 until size) {
            val data = items!![i]
            when (data.tone) {
                0, 1 -> {
                    binding.tvTone1.setBackgroundResource(R.drawable.bg_audio_selected)
                    binding.tvTone1.setTextColor(Color.parseColor("#FFFFFF"))
                    binding.tvTone1.text = data.pinyinTitle
                    progressValues.add(data)
                    if (!init) {
                        init = true
                        showItem(0)
                    }
                }
                2 -> {
                    if (init) {
                        binding.tvTone2.setBackgroundResource(R.drawable.bg_audio)
                    } else {
                        binding.tvTone2.setBackgroundResource(R.drawable.bg_audio_selected)
                        binding.tvTone2.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    binding.tvTone2.text = data.pinyinTitle
                    binding.tvTone2.setTag(true)

                    // Pads slot 0 with null when tone 1 is absent, so this syllable lands at index
                    // 1.
                    if (progressValues.size == 0) {
                        progressValues.add(null)
                    }
                    progressValues.add(data)
                    if (!init) {
                        init = true
                        showItem(1)
                    }
                }
                3 -> {
                    if (init) {
                        binding.tvTone3.setBackgroundResource(R.drawable.bg_audio)
                    } else {
                        binding.tvTone3.setBackgroundResource(R.drawable.bg_audio_selected)
                        binding.tvTone3.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    binding.tvTone3.text = data.pinyinTitle
                    binding.tvTone3.setTag(true)

                    // Pads with nulls up to index 2, for example [t1] becomes [t1, null] before
                    // tone 3 is added.
                    if (progressValues.size == 0) {
                        progressValues.add(null)
                        progressValues.add(null)
                    } else if (progressValues.size == 1) {
                        progressValues.add(null)
                    }
                    progressValues.add(data)
                    if (!init) {
                        init = true
                        showItem(2)
                    }
                }
                4 -> {
                    if (init) {
                        binding.tvTone4.setBackgroundResource(R.drawable.bg_audio)
                    } else {
                        binding.tvTone4.setBackgroundResource(R.drawable.bg_audio_selected)
                        binding.tvTone4.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    binding.tvTone4.text = data.pinyinTitle
                    binding.tvTone4.setTag(true)

                    // Pads with nulls up to index 3. With [null, t2] as the list, one null is
                    // added and tone 4 goes to index 3.
                    if (progressValues.size == 0) {
                        progressValues.add(null)
                        progressValues.add(null)
                        progressValues.add(null)
                    } else if (progressValues.size == 1) {
                        progressValues.add(null)
                        progressValues.add(null)
                    } else if (progressValues.size == 2) {
                        progressValues.add(null)
                    }
                    progressValues.add(data)
                    if (!init) {
                        init = true
                        showItem(3)
                    }
                }
                else -> continue
            }
            // Reached for every tone case (other tones skip it through continue), so only the
            // first matched tone is shown automatically.
            init = true
        }
    }

    private fun showItem(index: Int) {
        // A null placeholder slot returns without changing any view.
        val data = progressValues[index] ?: return
        if (!data.example.isNullOrEmpty()) {
            binding.tvExample.text = data.example
        }
        if (!data.example.isNullOrEmpty()) {
            binding.tvExplain.text = data.explain
        }
        // Tone digits 1 to 4 are removed before the whole-syllable check, so "zhi4" is checked as
        // "zhi". A zero initial or a whole syllable hides the breakdown row.
        if (data.initial == "零声母" || isWholeSyllable(data.pinyin.replace("1", "").replace("2", "").replace("3", "").replace("4", ""))) {
            binding.tvInitial.visibility = View.GONE
            binding.ivArrow1.visibility = View.GONE
            binding.tvFinal1.visibility = View.GONE
            binding.ivArrowResult.visibility = View.GONE
        } else {
            binding.tvInitial.text = data.initial
            if (!data.final1Title.isNullOrEmpty()) {
                binding.tvFinal1.text = data.final1Title
                binding.ivArrow1.visibility = View.VISIBLE
                binding.ivArrowResult.visibility = View.VISIBLE
            }
            if (!data.final2Title.isNullOrEmpty()) {
                binding.tvFinal2.visibility = View.VISIBLE
                binding.ivArrow2.visibility = View.VISIBLE
                binding.tvFinal2.text = data.final2Title
                // A split final needs four labels in one row, so they all shrink to 30sp.
                binding.tvInitial.textSize = 30f
                binding.tvFinal1.textSize = 30f
                binding.tvFinal2.textSize = 30f
                binding.tvPinyin.textSize = 30f
            }
        }
        binding.tvPinyin.text = data.pinyinTitle
        val hanzi = data.hanzi
        mHanzi = hanzi
        // Shows the strokes without animating them; only the stroke button animates.
        updateSvg(hanzi, false)
        //标记为播放中
        playing = true
        //播放音节解析
        //是否是零声母--整体，如果是，则直接播放拼音--结束
        if (data.initial != "零声母" && !isWholeSyllable(data.pinyin.replace("1", "").replace("2", "").replace("3", "").replace("4", ""))) {
            //不是零声母
            //1.声母播放
            if (data.initial != "零声母") {
                // ids and pys are parallel lists, and the position of the initial in pys picks the
                // audio clip. For example "zh" is at index 14, which gives R.raw.zh. An initial
                // that is not listed plays nothing and is not highlighted.
                val ids = intArrayOf( /*声母*/R.raw.b,
                        R.raw.p, R.raw.m, R.raw.f, R.raw.d,
                        R.raw.t, R.raw.n, R.raw.l, R.raw.g, R.raw.k,
                        R.raw.h, R.raw.j, R.raw.q, R.raw.x, R.raw.zh,
                        R.raw.ch, R.raw.sh, R.raw.r, R.raw.z, R.raw.c,
                        R.raw.s, R.raw.y, R.raw.w /*声母结束*/)

                val pys = listOf( /*声母*/"b",
                        "p", "m", "f", "d",
                        "t", "n", "l", "g", "k",
                        "h", "j", "q", "x", "zh",
                        "ch", "sh", "r", "z", "c",
                        "s", "y", "w" /*声母结束*/)
                val initial = data.initial
                var index = -1
                if (pys.contains(initial)) {
                    index = pys.indexOf(initial)
                }

                if (index != -1) {
                    playInitialAudio(ids[index])
                    //声母变成黄色
                    binding.tvInitial.setTextColor(Color.parseColor("#FFCC33"))
                }
            }
            //2.韵母播放---分为final1,final2
            //有final2或final1只有一个字母时，final1后加"1"播放
            //如果韵母是分段的，则稍后再播放final2
            val shouldDelay = !data.final2.isNullOrEmpty()
            // Runs 2s after the initial. "1" is appended when a second final follows or when
            // final1 is a single letter, so "a" is played as "a1".
            final1Task = Runnable {
                playAudio(2, if (shouldDelay || data.final1.length == 1) data.final1 + "1" else data.final1)
                binding.tvFinal1.setTextColor(Color.parseColor("#FFCC33"))
                binding.ivArrow1.setImageResource(R.drawable.ic_pinyin_mid_selected)
            }
            final1Handler.postDelayed(final1Task!!, 2000L)
            //final2不为空时再播放final2
            if (shouldDelay) {
                final2Task = Runnable {
                    playAudio(2, data.final2)
                    binding.tvFinal2.setTextColor(Color.parseColor("#FFCC33"))
                    binding.ivArrow2.setImageResource(R.drawable.ic_pinyin_mid_selected)
                }
                // The second part of the final plays 2s after the first, at 4s.
                final2Handler.postDelayed(final2Task!!, 4000L)
            }

            //3.最后播放整个拼音
            pinyinTask = Runnable {
                playAudio(0, data.pinyin)
                binding.tvPinyin.setTextColor(Color.parseColor("#FFCC33"))
                binding.ivArrowResult.setImageResource(R.drawable.ic_pinyin_to_right_selected)
                playing = false
            }
            // The whole syllable comes last: at 6s with a split final, otherwise at 4s. playing is
            // cleared only when this step runs.
            pinyinHandler.postDelayed(pinyinTask!!, if (shouldDelay) 6000L else 4000L)
        } else {
            // A zero initial or whole syllable plays final1 at once with type 0, so playback is
            // over immediately.
            playAudio(0, data.final1)
            binding.tvPinyin.setTextColor(Color.parseColor("#FFCC33"))
            playing = false
        }
    }

    /**
     * 播放拼音
     *
     * @param type
     */
    private fun playAudio(type: Int, value: String) {
        // Callers in this class pass type 0 for a whole syllable and 2 for a final. LiteracyUrls
        // builds the URL from the type and the value.
        audioManager.playUrl(LiteracyUrls.spellingUrl(type, value))
    }

    /**
     * 重置声调按钮和拼读的选中状态
     */
    private fun resetProgressbar() {
        val size = progressValues.size
        // Slots that hold a syllable set their tone label back to plain. The shared breakdown
        // colours and arrows are reset inside the loop, so they are reset only when at least one
        // slot is non-null.
        for (i in 0 until size) {
            if (progressValues[i] == null) {
                continue
            }
            val data = progressValues[i]!!
            when (data.tone) {
                0, 1 -> binding.tvTone1
                2 -> binding.tvTone2
                3 -> binding.tvTone3
                4 -> binding.tvTone4
                else -> null
            }?.apply {
                setBackgroundResource(R.drawable.bg_audio)
                setTextColor(Color.parseColor("#292A2A"))

                binding.tvInitial.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tvFinal1.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tvFinal2.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tvPinyin.setTextColor(Color.parseColor("#FFFFFF"))
                binding.ivArrow1.setImageResource(R.drawable.ic_pinyin_mid)
                binding.ivArrow2.setImageResource(R.drawable.ic_pinyin_mid)
                binding.ivArrowResult.setImageResource(R.drawable.ic_pinyin_to_right)
            }
        }
    }

    /**
     * 停止播放
     */
    private fun stopPlayback() {
        // Pauses the current clip and removes any step still waiting on the three handlers. A step
        // that has already run is not undone.
        audioManager.pause()

        if (final1Task != null) {
            final1Handler.removeCallbacks(final1Task!!)
        }
        if (final2Task != null) {
            final2Handler.removeCallbacks(final2Task!!)
        }
        if (pinyinTask != null) {
            pinyinHandler.removeCallbacks(pinyinTask!!)
        }
    }

    /**
     * 播放声母拼音
     *
     * @param initialRawId
     */
    private fun playInitialAudio(initialRawId: Int) {
        audioManager.playRawResource(initialRawId)
    }

    /**
     * 显示汉字笔顺，无笔顺数据时直接显示汉字
     *
     * @param hanzi 汉字
     */
    private fun updateSvg(hanzi: String?, auto: Boolean) {
        // A null character does nothing, and a string longer than one character, such as "你好",
        // returns before the views are touched.
        hanzi?.let {
            if (it.length > 1) {
                return
            }

            // 先停止动画并清空笔画
            binding.strokeView.stopAnimation()
            // Stops any running animation and clears the old strokes before new data is loaded.
            binding.strokeView.setStrokes("")
            // Without stroke data the character is shown as plain text. The toast appears only
            // when auto is set, meaning the stroke button asked for it.
            val data = FontStrokeStore.getInstance().getStrokeData(hanzi)
            if (data != null) {
                binding.strokeView.visibility = View.VISIBLE
                binding.tvHanzi.visibility = View.GONE
                binding.strokeView
                        .setStrokes(data.strokes)
                        .setMedians(data.medians)
                //打开自动绘图
                binding.strokeView.setAutoDraw(auto)
                binding.strokeView.setTraceMode(false)
                binding.strokeView.setShowMedian(false)
            } else {
                binding.strokeView.visibility = View.INVISIBLE
                binding.tvHanzi.visibility = View.VISIBLE
                binding.tvHanzi.text = hanzi
                if (auto) {
                    showToast("暂无笔顺")
                }
            }
        }
    }

    // The timed syllable steps must not run once the screen is gone.
    override fun onDestroy() {
        final1Handler.removeCallbacksAndMessages(null)
        final2Handler.removeCallbacksAndMessages(null)
        pinyinHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first leaves the player's fullscreen mode; the activity closes only when
        // exitFullscreen returns false.
        if (audioManager.exitFullscreen(this)) {
            return
        }

        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Passes configuration changes to the audio manager so it can adjust the player.
        audioManager.onConfigChanged(this, newConfig)
    }

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.activity_read_practise_svg)
                .addBindingParam(4, viewModel)
    }

    companion object {
        fun newArguments(initial: String, finals: String): Bundle {
            return BundleBuilder.newInstance()
                .putString("initial", initial)
                .putString("finals", finals).build()
        }
    }
}
