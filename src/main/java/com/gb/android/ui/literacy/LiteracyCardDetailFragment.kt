/*
 * Shows one literacy card: its pinyin title, words, sentence, and an image whose URL is built from
 * the two folder names and the item's file name. Arguments come from the bundle made by
 * newInstance and are read back in initExtras. A tap on the content, sentence or words stops and
 * resets the player view, then posts an AudioEvent with the item's audio URL for the hosting
 * activity to play. The player view is released 1500 ms later, and again in onDestroy.
 */
package com.gb.android.ui.literacy

import android.os.Bundle
import android.view.View
import com.gb.android.databinding.FragmentLiteracyCardDetailBinding
import com.gb.android.ui.literacy.model.AudioEvent
import com.gb.android.ui.literacy.model.LiteracyItem
import com.gb.core.base.BaseFragment
import com.teach.wypy.R
import app.image.ImageLoader
import app.misc.LiteracyUrls
import bundle.BundleBuilder
import config.ActivityConfig
import org.greenrobot.eventbus.EventBus

class LiteracyCardDetailFragment : BaseFragment<LiteracyViewModel, FragmentLiteracyCardDetailBinding>(),
    View.OnClickListener {

    private var menusFolder: String? = null
    private var menusListFolder: String? = null
    private var literacyItem: LiteracyItem? = null

    private fun resetPlayer() {
        binding.playerView.stopPlaying()
        binding.playerView.reset()
    }

    /**
     * Without a bundle all three stay null, and initView then fills nothing.
     */
    override fun initExtras(extras: Bundle?) {
        menusFolder = extras?.getString("menusFolder")
        menusListFolder = extras?.getString("menusListFolder")
        literacyItem = extras?.getParcelable("literacyItem")
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        literacyItem?.let { data ->
            binding.tvPinyinTitle.text = data.pinyinTitle
            binding.tvWords.text = data.words
            // Words that contain this phrase get the smaller text size.
            binding.tvWords.textSize = if (data.words.contains("彬彬有礼")) 18f else 20f
            binding.tvSentence.text = data.sentence
            binding.rlContent.setOnClickListener(this)
            binding.tvSentence.setOnClickListener(this)
            binding.tvWords.setOnClickListener(this)
            // This skips only the image load; the texts and click listeners are already set.
            if (menusFolder.isNullOrEmpty() || menusListFolder.isNullOrEmpty()) {
                return@let
            }
            ImageLoader.load(
                binding.ivCardJpg.context,
                binding.ivCardJpg,
                LiteracyUrls.literacyCardUrl(menusFolder!!, menusListFolder!!, data.fileName)
            )
        }
    }

    override fun onClick(v: View) {
        resetPlayer()
        literacyItem?.let { data ->
            EventBus.getDefault().post(
                AudioEvent(LiteracyUrls.literacyAudioUrl(data.audioFileName))
            )
        }
        // The release is posted on the tapped view. A fragment destroyed earlier has already
        // released the player in onDestroy.
        v.postDelayed({
            releasePlayer()
        }, 1500)
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    private fun releasePlayer() {
        binding.playerView.release()
    }

    override fun getDataBindingConfig(): ActivityConfig = ActivityConfig(R.layout.fragment_literacy_card_detail)

    companion object {

        // The keys here must match the ones initExtras reads.
        fun newInstance(menusFolder: String, menusListFolder: String, data: LiteracyItem): LiteracyCardDetailFragment {
            return LiteracyCardDetailFragment().apply {
                arguments = BundleBuilder.newInstance()
                    .putString("menusFolder", menusFolder)
                    .putString("menusListFolder", menusListFolder)
                    .putParcelable("literacyItem", data)
                    .build()
            }
        }

    }
}
