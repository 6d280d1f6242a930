/*
 * Shows a swipeable, looping deck of pinyin letter cards for one category and plays each card's
 * sound. ARouter fills type and itemId in onHandleExtras. initViews then loads the image and audio
 * tables for that type, finds the starting card, sets up the pager and plays the first sound. The
 * two tables are parallel, so one index selects both a card picture and its raw sound, and every
 * pager position is reduced modulo the table size before use. All sound goes through one lazily
 * built MyAudioManager, which also handles configuration changes and leaving fullscreen on back.
 */
package com.gb.android.ui.ailearn

import android.content.res.Configuration
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import bundle.BundleBuilder
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.databinding.ActivityLetterCardDetailBinding
import com.gb.android.manager.MyAudioManager
import com.gb.android.ui.ailearn.adapter.ImageAdapter
import com.gb.core.base.BaseActivity
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.teach.wypy.R
import config.ActivityConfig
import config.StatusBarConfig

@Route(path = "/app/LetterCardDetailActivity")
class LetterCardDetailActivity : BaseActivity<TitleBarSimpleVM, ActivityLetterCardDetailBinding>() {

    /**
     * ARouter fills this from the "type" extra. A value of 0 loads the initials tables and any
     * other value loads the finals. -1 means the extra was not supplied.
     */
    @JvmField
    @Autowired(name = "type")
    var type: Int = -1
    /**
     * Compared against the audio table to pick the starting card; when nothing matches, the deck
     * starts at the first card.
     */
    @JvmField
    @Autowired(name = "itemId")
    var itemId: Int = -1
    /**
     * Parallel tables set by loadLetterData: entry i of imageIds and entry i of audioIds belong to
     * the same card. Both hold 23 entries for type 0 and 24 otherwise.
     */
    private var imageIds: List<Int>? = null
    private var audioIds: IntArray? = null
    /**
     * Index of the starting card within the tables, not a raw pager position.
     */
    private var index = 0
    private var categoryName = ""

    // 延迟创建音频管理器并注册到生命周期
    private val audioManager: MyAudioManager by lazy {
        MyAudioManager(mBinding.videoPlayer).also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * Injection has to run before type is checked, because the fields keep their -1 defaults until
     * ARouter copies the extras in.
     */
    override fun onHandleExtras(extras: Bundle?) {
        ARouter.getInstance().inject(this)
        if (type == -1) {
            finish()
        }
    }

    override fun configStatusBar(statusBar: StatusBarConfig) {
        super.configStatusBar(statusBar)
        statusBar.setMode(StatusBarConfig.Mode.FULLSCREEN)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Must run first, because the index search, the adapter and the title below all read the
        // tables it sets.
        loadLetterData()

        index = 0
        val imageList = imageIds
        val audioList = audioIds
        if (imageList != null && audioList != null) {
            // Linear search for itemId among the audio ids. For example, an itemId equal to the
            // third audio entry gives index 2.
            for (i in audioList.indices) {
                if (itemId == audioList[i]) {
                    index = i
                    break
                }
            }
        }

        viewModel.setBarColor(R.color.transparent)

        // This is the first touch of the lazy audioManager, so it is built here on the player view
        // from mBinding and registered with the lifecycle.
        audioManager.setup(this)
        mBinding.ivPlayAudio.setOnClickListener { playCurrentItem() }

        // 设置适配器
        if (imageList != null) {
            val adapter = ImageAdapter(imageList.toMutableList(), enableLoop = true)

            // The title is the category name, then the one-based position, then the total. For
            // example, index 2 among 23 initials gives the initials name followed by 3/23.
            viewModel.setTitle(categoryName + (index + 1) + "/" + imageList.size)
            mBinding.viewPager.adapter = adapter
            // The pager starts on page 0 by default, so only a different start needs an explicit
            // jump.
            if (index != 0) {
                mBinding.viewPager.currentItem = index
            }
            mBinding.viewPager.pageMargin = 30
            // The listener below is not attached yet when the start page is set. That jump
            // therefore never reaches its onPageSelected, and the first sound is played here.
            playCurrentItem() // 播放初始音频
        }

        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // 安全检查集合引用
                val images = imageIds
                val audios = audioIds
                if (images != null && audios != null) {
                    // The looping adapter can report positions past the end of the table, and
                    // modulo maps them back. For example, position 25 with 23 cards plays card 2
                    // and shows 3/23.
                    val playIndex = position % images.size
                    if (images.size > playIndex) {
                        playAudio(audios[playIndex])
                    }
                    viewModel.setTitle(categoryName + (playIndex + 1) + "/" + images.size)
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        audioManager.onConfigChanged(this, newConfig)
    }

    override fun getDataBindingConfig(): ActivityConfig {
        // 绑定变量 id 4 对应 viewModel
        return ActivityConfig(R.layout.activity_letter_card_detail)
            .addBindingParam(4, viewModel)
    }

    /**
     * The looping pager's currentItem is folded back by modulo, as in onPageSelected.
     */
    private fun playCurrentItem() {
        // 安全检查集合的大小
        val position = mBinding.viewPager.currentItem
        val audios = audioIds
        if (audios != null && audios.isNotEmpty()) {
            playAudio(audios[position % audios.size])
        }
    }

    /**
     * Sends any raw resource id through the shared audioManager, so playback uses the same player
     * view and lifecycle observer.
     */
    fun playAudio(audioResId: Int) {
        audioManager.playRawResource(audioResId)
    }


    private fun loadLetterData() {
        val consonantImages = mutableListOf(
            R.drawable.consonant_b,
            R.drawable.consonant_p,
            R.drawable.consonant_m,
            R.drawable.consonant_f,
            R.drawable.consonant_d,
            R.drawable.consonant_t,
            R.drawable.consonant_n,
            R.drawable.consonant_l,
            R.drawable.consonant_g,
            R.drawable.consonant_k,
            R.drawable.consonant_h,
            R.drawable.consonant_j,
            R.drawable.consonant_q,
            R.drawable.consonant_x,
            R.drawable.consonant_zh,
            R.drawable.consonant_ch,
            R.drawable.consonant_sh,
            R.drawable.consonant_r,
            R.drawable.consonant_z,
            R.drawable.consonant_c,
            R.drawable.consonant_s,
            R.drawable.consonant_y,
            R.drawable.consonant_w
        )

        val consonantAudios = intArrayOf(
            R.raw.b, R.raw.p, R.raw.m, R.raw.f, R.raw.d,
            R.raw.t, R.raw.n, R.raw.l, R.raw.g, R.raw.k,
            R.raw.h, R.raw.j, R.raw.q, R.raw.x, R.raw.zh,
            R.raw.ch, R.raw.sh, R.raw.r, R.raw.z, R.raw.c,
            R.raw.s, R.raw.y, R.raw.w
        )

        val vowelImages = mutableListOf(
            R.drawable.vowel_a, R.drawable.vowel_o, R.drawable.vowel_e, R.drawable.vowel_i,
            R.drawable.vowel_u, R.drawable.vowel_v, R.drawable.vowel_ai, R.drawable.vowel_ei,
            R.drawable.vowel_ui, R.drawable.vowel_ao, R.drawable.vowel_ou, R.drawable.vowel_iu,
            R.drawable.vowel_ie, R.drawable.vowel_ve, R.drawable.vowel_er, R.drawable.vowel_an,
            R.drawable.vowel_en, R.drawable.vowel_in, R.drawable.vowel_un, R.drawable.vowel_vn,
            R.drawable.vowel_ang, R.drawable.vowel_eng, R.drawable.vowel_ing, R.drawable.vowel_ong
        )

        val vowelAudios = intArrayOf(
            R.raw.a, R.raw.o, R.raw.e, R.raw.i, R.raw.u,
            R.raw.v, R.raw.ai, R.raw.ei, R.raw.ui, R.raw.ao,
            R.raw.ou, R.raw.iu, R.raw.ie, R.raw.ve, R.raw.er,
            R.raw.an, R.raw.en, R.raw.`in`, R.raw.un, R.raw.vn,
            R.raw.ang, R.raw.eng, R.raw.ing, R.raw.ong
        )

        // 根据类型设置数据
        imageIds = if (type == 0) consonantImages else vowelImages
        audioIds = if (type == 0) consonantAudios else vowelAudios
        categoryName = if (type == 0) "声母" else "韵母"
    }

    override fun onBackPressed() {
        // If the audio manager reports that it left fullscreen, the back press is consumed and the
        // activity stays open.
        if (audioManager.exitFullscreen(this)) return
        super.onBackPressed()
    }

    companion object {
        fun newArguments(type : Int, itemId : Int) : Bundle =
            BundleBuilder.newInstance("type", type).putInt("itemId", itemId).build()
    }
}
