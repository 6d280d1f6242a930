/*
 * Shows a four-column grid of pinyin letter cards and handles taps on them, for one of three sets
 * chosen by the "type" argument: 0 is initials, 1 is finals and 2 is whole syllables.
 * loadResources fills itemIds with drawable ids in grid order and fills soundMap with each
 * drawable's raw sound id. The adapter displays itemIds, and the tap handler uses the tapped
 * drawable id to look up its sound in soundMap. type has to be read from the arguments before
 * initView calls loadResources. Tapping a whole-syllable card pulses it and plays its sound
 * through the host activity, while tapping a card from the other sets opens the letter detail
 * screen.
 */
package com.gb.android.ui.ailearn

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.gb.android.databinding.FragmentPinyinLetterBinding
import com.gb.android.ui.ailearn.adapter.FinalsAdapter
import com.gb.android.util.GridSpaceItemDecoration
import com.gb.core.base.BaseFragment
import com.teach.wypy.R
import config.ActivityConfig
import bundle.BundleBuilder
import app.misc.RouterNavigator
import app.misc.ShakeAnimator

class PinYinLetterFragment : BaseFragment<HomeViewModel, FragmentPinyinLetterBinding>() {

    companion object {

        /**
         * Stores type under "type", the key initExtras reads back; any value other than 0, 1 or 2
         * later yields an empty grid.
         */
        fun newInstance(type: Int): PinYinLetterFragment {
            return PinYinLetterFragment().apply {
                arguments = BundleBuilder.newInstance("type", type).build()
            }
        }
    }

    private var type = 0

    /**
     * Drawable ids in display order, including the -1 slots; FinalsAdapter receives this list as
     * its items.
     */
    private val itemIds by lazy { mutableListOf<Int>() }
    /**
     * Keyed by drawable id so that a card's sound can be found from the adapter item alone, which
     * requires every drawable id within one set to be distinct.
     */
    private val soundMap by lazy { SparseArray<Int>() }


    /**
     * Chooses the icon and sound arrays for type and copies them into itemIds and soundMap; each
     * call appends a further full set to itemIds.
     */
    private fun loadResources() {
        // In four columns the -1 slots pad out rows: b p m f, then d t n l, then g k h and -1, so
        // j starts the fourth row; 26 entries in all.
        val initialIcons = intArrayOf(
            R.drawable.initials_b,
            R.drawable.initials_p,
            R.drawable.initials_m,
            R.drawable.initials_f,
            R.drawable.initials_d,
            R.drawable.initials_t,
            R.drawable.initials_n,
            R.drawable.initials_l,
            R.drawable.initials_g,
            R.drawable.initials_k,
            R.drawable.initials_h,
            -1,
            R.drawable.initials_j,
            R.drawable.initials_q,
            R.drawable.initials_x,
            -1,
            R.drawable.initials_zh,
            R.drawable.initials_ch,
            R.drawable.initials_sh,
            R.drawable.initials_r,
            R.drawable.initials_z,
            R.drawable.initials_c,
            R.drawable.initials_s,
            -1,
            R.drawable.initials_y,
            R.drawable.initials_w
        )

        // Parallel to initialIcons: entry i here is the sound for entry i there, and the -1 slots
        // sit at the same indices.
        val initialSounds = intArrayOf(
            R.raw.b,
            R.raw.p,
            R.raw.m,
            R.raw.f,
            R.raw.d,
            R.raw.t,
            R.raw.n,
            R.raw.l,
            R.raw.g,
            R.raw.k,
            R.raw.h,
            -1,
            R.raw.j,
            R.raw.q,
            R.raw.x,
            -1,
            R.raw.zh,
            R.raw.ch,
            R.raw.sh,
            R.raw.r,
            R.raw.z,
            R.raw.c,
            R.raw.s,
            -1,
            R.raw.y,
            R.raw.w
        )

        // 32 entries, eight full rows of four; indices 26 and 27 are both -1, so un and vn share a
        // row and ang eng ing ong fill the last one.
        val finalIcons = intArrayOf(
            R.drawable.finals_a,
            R.drawable.finals_o,
            R.drawable.finals_e,
            -1,
            R.drawable.finals_i,
            R.drawable.finals_u,
            R.drawable.finals_v,
            -1,
            R.drawable.finals_ai,
            R.drawable.finals_ei,
            R.drawable.finals_ui,
            -1,
            R.drawable.finals_ao,
            R.drawable.finals_ou,
            R.drawable.finals_iu,
            -1,
            R.drawable.finals_ie,
            R.drawable.finals_ve,
            R.drawable.finals_er,
            -1,
            R.drawable.finals_an,
            R.drawable.finals_en,
            R.drawable.finals_in,
            -1,
            R.drawable.finals_un,
            R.drawable.finals_vn,
            -1,
            -1,
            R.drawable.finals_ang,
            R.drawable.finals_eng,
            R.drawable.finals_ing,
            R.drawable.finals_ong
        )

        // Same order and length as finalIcons.
        val finalSounds = intArrayOf(
            R.raw.a,
            R.raw.o,
            R.raw.e,
            -1,
            R.raw.i,
            R.raw.u,
            R.raw.v,
            -1,
            R.raw.ai,
            R.raw.ei,
            R.raw.ui,
            -1,
            R.raw.ao,
            R.raw.ou,
            R.raw.iu,
            -1,
            R.raw.ie,
            R.raw.ve,
            R.raw.er,
            -1,
            R.raw.an,
            R.raw.en,
            R.raw.`in`,
            -1,
            R.raw.un,
            R.raw.vn,
            -1,
            -1,
            R.raw.ang,
            R.raw.eng,
            R.raw.ing,
            R.raw.ong
        )

        // 20 entries in five rows: zhi chi shi ri, then three rows of three cards each closed by
        // -1, then yin yun ying and -1.
        val wholeIcons = intArrayOf(
            R.drawable.whole_recognition_zhi,
            R.drawable.whole_recognition_chi,
            R.drawable.whole_recognition_shi,
            R.drawable.whole_recognition_ri,
            R.drawable.whole_recognition_zi,
            R.drawable.whole_recognition_ci,
            R.drawable.whole_recognition_si,
            -1,
            R.drawable.whole_recognition_yi,
            R.drawable.whole_recognition_wu,
            R.drawable.whole_recognition_yu,
            -1,
            R.drawable.whole_recognition_ye,
            R.drawable.whole_recognition_yue,
            R.drawable.whole_recognition_yuan,
            -1,
            R.drawable.whole_recognition_yin,
            R.drawable.whole_recognition_yun,
            R.drawable.whole_recognition_ying,
            -1,
        )

        // Same order and length as wholeIcons.
        val wholeSounds = intArrayOf(
            R.raw.zhi,
            R.raw.chi,
            R.raw.shi,
            R.raw.ri,
            R.raw.zi,
            R.raw.ci,
            R.raw.si,
            -1,
            R.raw.yi,
            R.raw.wu,
            R.raw.yu,
            -1,
            R.raw.ye,
            R.raw.yue,
            R.raw.yuan,
            -1,
            R.raw.yin,
            R.raw.yun,
            R.raw.ying,
            -1
        )

        val sounds: IntArray
        val icons: IntArray
        // For any other type both arrays are empty, so the grid has no items and soundMap stays
        // empty.
        when (type) {
            0 -> {
                sounds = initialSounds
                icons = initialIcons
            }

            1 -> {
                sounds = finalSounds
                icons = finalIcons
            }

            2 -> {
                sounds = wholeSounds
                icons = wholeIcons
            }

            else -> {
                sounds = IntArray(0)
                icons = IntArray(0)
            }
        }
        // The loop runs over the icon indices but reads sounds[i], so the sound array must be at
        // least as long as the icon array.
        for (i in icons.indices) {
            itemIds.add(icons[i])
            // -1 entries get no sound
            if (icons[i] != -1) soundMap.put(icons[i], sounds[i])
        }
    }

    override fun getDataBindingConfig(): ActivityConfig =
        ActivityConfig(R.layout.fragment_pinyin_letter)

    override fun initExtras(bundle: Bundle?) {
        // A null bundle gives 0, and Bundle.getInt also returns 0 for an absent key, so in either
        // case the initials are shown.
        type = bundle?.getInt("type") ?: 0
    }

    override fun initView(contentView: View, bundle: Bundle?) {
        // Has to run before the adapter is built, because FinalsAdapter is constructed with
        // itemIds.
        loadResources()
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        binding.recyclerView.addItemDecoration(GridSpaceItemDecoration(4, 10, 5))
        val adapter = FinalsAdapter(itemIds)
        // The adapter item is the drawable id, which is the key into soundMap.
        adapter.setOnItemChildClickListener { view, holder, position ->
            val id = adapter.getItem(position)
            // Whole-syllable cards play their sound in place and never navigate.
            if (this.type == 2) {
                ShakeAnimator.playPulseShake(view)
                val soundId = soundMap[id]
                if (soundId == -1) return@setOnItemChildClickListener
                val activity = activity
                // Audio plays only when the host is PinYinLetterActivity; under any other host the
                // tap just animates.
                if (activity is PinYinLetterActivity) activity.playAudio(soundMap[id])
            } else {
                val soundId = soundMap[id]
                if (soundId == -1) return@setOnItemChildClickListener
                // Sends the set type and the card's raw sound id to the detail screen through the
                // router path.
                RouterNavigator.navigate(
                    context, "/app/LetterCardDetailActivity",
                    LetterCardDetailActivity.newArguments(this.type, soundMap[id])
                )
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }
}
