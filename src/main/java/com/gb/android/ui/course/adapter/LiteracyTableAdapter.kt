/*
 * Renders a grouped table of single characters: each outer row shows an optional group title over
 * a four-column grid of characters, and a nested ContentAdapter draws that grid. The outer adapter
 * passes its mode, its click setting and its whole data list to every inner adapter, so a tap
 * inside one group can reach the characters of all groups. When clicks open details, a tap
 * flattens every group into one list and navigates to the stroke-order screen at the tapped
 * character. Otherwise a tap posts an audio event and reveals that character's pinyin.
 */
package com.gb.android.ui.course.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.misc.LiteracyUrls
import app.misc.RouterNavigator
import app.misc.ShakeAnimator

import com.gb.android.ui.course.WordSvgDetailActivity
import com.gb.android.ui.course.model.LiteracyTableItem
import com.gb.android.ui.course.model.WordSvgContent
import com.gb.android.ui.literacy.model.AudioEvent
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList

class LiteracyTableAdapter constructor(private val mode: Int) :
    BaseSingleAdapter<LiteracyTableItem>(R.layout.item_literacy_table) {

    /**
     * Defaults to true. It is only read in convert, so a change affects only rows bound after it,
     * and visible rows keep their old behaviour until they are rebound.
     */
    private var clickOpensDetail = true

    fun setClickOpensDetail(clickOpensDetail: Boolean) {
        this.clickOpensDetail = clickOpensDetail
    }

    override fun convert(helper: BaseViewHolder, item: LiteracyTableItem, position: Int) {
        val rlItemTitle = helper.getView<RelativeLayout>(R.id.rl_item_title)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val rvBaseRecycler = helper.getView<RecyclerView>(R.id.rvBaseRecycler)
        // A null or empty title hides the whole header row. Both branches set visibility because
        // row views are recycled.
        if (item.title.isNullOrEmpty()) {
            rlItemTitle.visibility = View.GONE
        } else {
            rlItemTitle.visibility = View.VISIBLE
            tvTitle.text = item.title
        }
        // A new layout manager and inner adapter are created on every bind. Pinyin-revealed state
        // therefore lives on the items rather than in the adapter, which is why it survives
        // rebinding.
        rvBaseRecycler.layoutManager = GridLayoutManager(context, 4)
        rvBaseRecycler.adapter = ContentAdapter(clickOpensDetail, mode, data, item.list)
    }

    /**
     * Inner grid adapter for one group. outList is the outer adapter's full list and is used only
     * to build the flattened detail list.
     */
    class ContentAdapter(
        clickOpensDetail: Boolean,
        private val mode: Int,
        val outList: List<LiteracyTableItem>,
        curData: List<LiteracyTableItem.LiteracyTableContentItem>
    ) : BaseSingleAdapter<LiteracyTableItem.LiteracyTableContentItem>(
        R.layout.item_literacy_table_content, curData
    ) {
        init {
            // Only taps on the character view are routed to the listener below.
            addChildClickViewIds(R.id.tv_chinese)
            setOnItemChildClickListener { view, _, position ->
                val item = getItem(position)
                if (clickOpensDetail) { // 点击弹出笔顺详情
                    // 整合整册的单字组新的集合
                    val beanList = ArrayList<WordSvgContent>()
                    // clickedIndex is the tapped character's position in the flattened list across
                    // all groups. For example, with groups of 3 and 4 characters, tapping the
                    // second character of the second group gives 3 + 1 = 4. Matching is by id, so
                    // a duplicated id leaves the last match, and no match leaves 0.
                    var clickedIndex = 0
                    for (groupItem in outList) {
                        for (subItem in groupItem.list) {
                            val bean = WordSvgContent()
                            bean.id = subItem.id
                            bean.hanzi = subItem.hanzi
                            bean.pinyin = subItem.pinyin
                            bean.pinyinTitle = subItem.pinyinTitle
                            bean.tone = subItem.tone
                            if (item.id == subItem.id) {
                                clickedIndex = beanList.size
                            }
                            beanList.add(bean)
                        }
                    }
                    RouterNavigator.navigate(
                        this@ContentAdapter.context,
                        "/app/WordSvgDetailActivity",
                        WordSvgDetailActivity.createArgs(beanList, clickedIndex)
                    )
                } else { // 点击切换显示拼音, 播放读音

                    // 点击单字时, 发送事件通知播放读音
                    val filePath =
                        LiteracyUrls.spellingMp3Url(item.pinyin, item.tone)
                    // The audio event is posted on every tap in this mode, whether or not the
                    // pinyin is already shown.
                    EventBus.getDefault().post(AudioEvent(filePath))
                    // The first tap reveals the pinyin and rebinds only this cell. Later taps
                    // shake the view instead, because the flag is never reset here.
                    if (!item.isShowPinYin) {
                        item.isShowPinYin = true
                        notifyItemChanged(position)
                    } else {
                        ShakeAnimator.playPulseShake(view) // 微微抖动一下
                    }
                }
            }
        }

        override fun convert(
            helper: BaseViewHolder,
            item: LiteracyTableItem.LiteracyTableContentItem,
            position: Int
        ) {
            val pinyinTextView = helper.getView<TextView>(R.id.tv_item_content_pinyin)
            val hanziTextView = helper.getView<TextView>(R.id.tv_chinese)
            // Colours are set only in mode 0, where multi-tone characters get one colour and all
            // others another. In other modes the text colour stays as the layout or a recycled
            // view left it.
            if (mode == 0) {
                if (item.isMultiTone) {
                    pinyinTextView.setTextColor(ContextCompat.getColor(context, R.color.C_009ED3))
                    hanziTextView.setTextColor(ContextCompat.getColor(context, R.color.C_009ED3))
                } else {
                    pinyinTextView.setTextColor(ContextCompat.getColor(context, R.color.C_666666))
                    hanziTextView.setTextColor(ContextCompat.getColor(context, R.color.C_666666))
                }
            }
            if (item.isShowPinYin) {
                pinyinTextView.text = item.pinyinTitle
            } else {
                // Until the pinyin is revealed, "?" is shown in its place.
                pinyinTextView.text = "?"
            }
            hanziTextView.text = item.hanzi
        }
    }
}
