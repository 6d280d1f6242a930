/*
 * Binds a vertical list of poetry sections: each row shows the section title and a horizontal
 * nested list of that section's poems. Tapping a poem opens the detail screen with the poem's id
 * when the session user is VIP. Otherwise it shows a reminder dialog, and the dialog's confirm
 * button routes to the VIP page. Poem cards split long titles across two text views and pick a
 * background image by grade through getGradeRes. Because holders are recycled, margins, sub-title
 * visibility and offsets are set on every bind, not only in the special cases.
 */
package com.gb.android.ui.poetry.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gb.android.ui.poetry.PoetryDetailActivity
import com.gb.android.ui.poetry.model.PoetryMenuItem
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R
import app.misc.RouterNavigator
import app.session.UserSession
import util.DensityUtils

class PoetryAdapter : BaseSingleAdapter<PoetryMenuItem>(R.layout.item_poetry_menu) {

    override fun convert(holder: BaseViewHolder, data: PoetryMenuItem, position: Int) {
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        tv_title.text = data.title

        // A fresh horizontal LinearLayoutManager and PoetryContentAdapter are attached on each
        // bind, so a recycled row never keeps the previous section's poems.
        val rvBaseRecycler = holder.getView<RecyclerView>(R.id.rvBaseRecycler)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvBaseRecycler.layoutManager = linearLayoutManager
        rvBaseRecycler.adapter = PoetryContentAdapter(data.poetryList)

        // Only the first row gets the 10dp top margin; a recycled holder is reset to 0.
        val params = holder.getView<RelativeLayout>(R.id.rl_item_title).layoutParams
                as LinearLayout.LayoutParams
        params.topMargin = if (position == 0) DensityUtils.dp2px(context, 10f) else 0
    }

    /**
     * Receives the poetryList of one PoetryMenuItem and renders one card per poem.
     */
    private class PoetryContentAdapter(contentData: List<PoetryMenuItem.PoetryContentItem>)
        : BaseSingleAdapter<PoetryMenuItem.PoetryContentItem>(
            R.layout.item_poetry_menu_content, contentData) {

        init {
            // The listener is installed once in init and looks the poem up by the clicked position
            // at click time, so it stays correct for whatever list the adapter holds.
            setOnItemClickListener { _, _, position ->
                if (UserSession.getInstance().isVip()) {
                    val item = getItem(position)
                    // The detail route is reached by path string, and
                    // PoetryDetailActivity.newBundle packs the poem id as its argument.
                    RouterNavigator.navigate(context, "/app/PoetryDetailActivity",
                        PoetryDetailActivity.newBundle(item.id))
                } else {
                    // Non-VIP users get a confirm/cancel dialog; only the confirm button has a
                    // listener, and it leads to openVipPage.
                    RemindDialogBuilder.create(context)
                        .setIconRes(R.drawable.dialog_vip)
                        .setContent("此为付费内容")
                        .setSubtitle("是否前往购买？")
                        .setSureText("去看看")
                        .setCancelText("暂时不用")
                        .setSureListener { dialogView -> openVipPage(this@PoetryContentAdapter, dialogView) }
                        .show()
                }
            }
        }

        override fun convert(holder: BaseViewHolder,
                             data: PoetryMenuItem.PoetryContentItem, position: Int) {
            val tv_title = holder.getView<TextView>(R.id.tv_title)
            val tv_sub_title = holder.getView<TextView>(R.id.tv_sub_title)

            // Round brackets are shown as their vertical presentation forms
            val title = data.title.replace("(", "\ufe35")
                .replace(")", "\ufe36")

            // This title is split after its first four characters instead of seven, with the rest
            // placed 6dp lower on the sub title line; other titles keep the offset reset here.
            (tv_sub_title.layoutParams as RelativeLayout.LayoutParams).topMargin = 0
            // The check uses data.title, but the substrings are cut from title. Each bracket
            // replacement swaps one character for one, so the indices match.
            if (data.title.contains("古朗月行")) {
                tv_title.text = title.substring(0, 4)
                tv_sub_title.visibility = View.VISIBLE
                tv_sub_title.text = title.substring(4, title.length)
                val subTitleParams = tv_sub_title.layoutParams as RelativeLayout.LayoutParams
                subTitleParams.topMargin = DensityUtils.dp2px(context, 6f)
                // Assigning layoutParams back makes the view lay out again with the 6dp offset.
                tv_sub_title.layoutParams = subTitleParams
            } else if (title.length > 7) {
                // Longer titles continue on the sub title line
                tv_title.text = title.substring(0, 7)
                tv_sub_title.visibility = View.VISIBLE
                tv_sub_title.text = title.substring(7, title.length)
            } else {
                // Titles of 7 characters or fewer hide the sub title, so text from a recycled
                // holder does not show.
                tv_sub_title.visibility = View.GONE
                tv_title.text = title
            }

            val tv_content_writter = holder.getView<TextView>(R.id.tv_content_writter)
            tv_content_writter.text = data.writter

            val iv_bg = holder.getView<ImageView>(R.id.iv_bg)
            // The background follows the poem's grade, with unknown grades falling back inside
            // getGradeRes.
            iv_bg.setImageResource(data.getGradeRes())

            val params = holder.getView<RelativeLayout>(R.id.rl_item_all).layoutParams
                    as RecyclerView.LayoutParams
            // Only the first card gets a 10dp left inset; the params object is changed in place,
            // and later cards are reset to 0.
            params.leftMargin = if (position == 0) DensityUtils.dp2px(context, 10f) else 0
        }

        /**
         * The confirm listener passes the dialog view as well, but navigation here uses only the
         * adapter's context.
         */
        private fun openVipPage(adapter: PoetryContentAdapter, view: View) {
            RouterNavigator.navigate(adapter.context, "/app/VipActivity")
        }
    }
}
