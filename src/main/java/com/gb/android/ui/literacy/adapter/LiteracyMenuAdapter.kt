/*
 * Renders each menu section as a titled row holding a four-column grid of its content entries.
 * Every inner ContentAdapter receives the whole section list as well as its own entries, because a
 * click looks up the parent section's folder by parentId. A click on a paid entry by a non-VIP
 * user opens a dialog whose confirm button routes to the VIP page. Any other click opens the
 * detail screen with the entry id and both folders. The free badge appears only for non-VIP users.
 */
package com.gb.android.ui.literacy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gb.android.ui.literacy.LiteracyCardDetailActivity
import com.gb.android.ui.literacy.model.LiteracyMenuItem
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R
import app.misc.RouterNavigator
import app.session.UserSession

class LiteracyMenuAdapter : BaseSingleAdapter<LiteracyMenuItem>(R.layout.item_literacy_card_menu) {
    override fun convert(holder: BaseViewHolder, data: LiteracyMenuItem, position: Int) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = data.title
        // The icon is drawn above the title, and its resource id depends on the row position
        // through getImgRes.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, data.getImgRes(position), 0, 0)
        val rvBaseRecycler = holder.getView<RecyclerView>(R.id.rvBaseRecycler)
        // A fresh layout manager and adapter are built on every bind, so a recycled row drops its
        // previous grid.
        rvBaseRecycler.layoutManager = GridLayoutManager(context, 4)
        rvBaseRecycler.adapter = ContentAdapter(mMenuList = dataInternal, contentData = data.literacyList)
    }

    private class ContentAdapter(
        private val mMenuList: MutableList<LiteracyMenuItem>,
        contentData: List<LiteracyMenuItem.LiteracyContentItem>
    ) : BaseSingleAdapter<LiteracyMenuItem.LiteracyContentItem>(R.layout.item_literacy_card_menu_content, contentData) {
        init {
            setOnItemClickListener { _, _, position ->
                val contentItem = getItem(position)
                // Paid entries are open to VIP users; non-VIP users are stopped here.
                if (!contentItem.isFree && !UserSession.getInstance().isVip()) {
                    RemindDialogBuilder.create(context)
                        .setIconRes(R.drawable.dialog_vip)
                        .setContent("此为付费内容")
                        .setSubtitle("是否前往购买？")
                        .setSureText("去看看")
                        .setCancelText("暂时不用")
                        .setSureListener { dialog ->
                            RouterNavigator.navigate(
                                context, "/app/VipActivity"
                            )
                        }.show()
                    // Leaves the click handler so the detail navigation below is skipped.
                    return@setOnItemClickListener
                }
                // parentId is read as 1-based: parentId 1 picks section index 0. A value outside
                // 1..size throws IndexOutOfBoundsException.
                val parentFolder = mMenuList[contentItem.parentId - 1].folder
                RouterNavigator.navigate(
                    context,
                    "/app/LiteracyCardDetailActivity",
                    LiteracyCardDetailActivity.newBundle(contentItem.id, parentFolder, contentItem.folder)
                )
            }
        }

        override fun convert(holder: BaseViewHolder, data: LiteracyMenuItem.LiteracyContentItem, position: Int) {
            val tvTitle = holder.getView<TextView>(R.id.tv_content_title)
            tvTitle.text = data.title

            val ivFree = holder.getView<ImageView>(R.id.iv_free)
            val isVip = UserSession.getInstance().isVip()
            // For non-VIP users the badge follows isFree; VIP users never see it.
            if (!isVip) {
                ivFree.visibility = if (data.isFree) View.VISIBLE else View.GONE
            } else if (isVip) {
                ivFree.visibility = View.GONE
            }
            val viewBottom = holder.getView<View>(R.id.view_line_bottom)
            // With four columns, positions 0–7 fill the first two rows. In a 12-entry section,
            // only the third row loses its bottom line.
            if (position >= 8) {
                viewBottom.visibility = View.GONE
            } else {
                viewBottom.visibility = View.VISIBLE
            }
        }
    }
}
