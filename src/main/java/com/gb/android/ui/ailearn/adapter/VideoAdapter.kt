/*
 * Lists course videos, marks the selected one and gates taps. Positions 0 and 1 always select.
 * Later positions select only for a user with an open id who is a VIP; other logged-in users get a
 * purchase dialog, and users without an open id go to the login screen. selectVideo moves the
 * isSelect flag between items, refreshes the two rows involved and posts a VideoPlayEvent on the
 * default EventBus.
 */
package com.gb.android.ui.ailearn.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gb.android.ui.ailearn.model.VideoItem
import com.gb.android.ui.ailearn.model.VideoPlayEvent
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R
import org.greenrobot.eventbus.EventBus
import app.misc.RouterNavigator
import app.session.UserSession

/**
 * VideoAdapter
 */
class VideoAdapter :
    BaseSingleAdapter<VideoItem>(R.layout.item_video) {

    /**
     * Position of the highlighted item, compared in selectVideo to skip a repeat selection; it
     * starts at 0.
     */
    private var selectIndex = 0

    init {
        setOnItemClickListener { view, baseViewHolder, pos ->
            // only the first two videos are free
            if (pos > 1) {
                // The open id is checked before VIP status, so a user without one is sent to login
                // rather than shown the purchase dialog.
                if (UserSession.getInstance().hasOpenId()) {
                    if (UserSession.getInstance().isVip()) {
                        selectVideo(pos)
                    } else {
                        RemindDialogBuilder.create(view.context)
                            .setIconRes(R.drawable.dialog_vip)
                            .setContent("此为付费内容")
                            .setSubtitle("是否前往购买？")
                            .setSureText("去看看")
                            .setCancelText("暂时不用")
                            .setSureListener {
                                // Confirming the dialog opens the VIP page through the router
                                // path.
                                RouterNavigator.navigate(view.context, "/app/VipActivity")
                            }
                            .show()
                    }
                } else
                    RouterNavigator.navigate(view.context, "/app/LoginActivity")
            } else {
                selectVideo(pos)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, data: VideoItem, position: Int) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val ivPlayStatus = holder.getView<ImageView>(R.id.iv_play_status)
        val tvNumber = holder.getView<TextView>(R.id.tv_no)
        tvNumber.text = data.no.toString()
        tvTitle.text = data.name
        // A selected row gets the playing icon and highlight whatever the user's VIP status.
        if (data.isSelect) {
            ivPlayStatus.setImageResource(R.drawable.vedio_listening)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.C_FFCC33))
            tvNumber.setBackgroundResource(R.drawable.video_number_select)
        } else {
            if (!UserSession.getInstance().isVip()) {
                // For non-VIP users this matches the click rule: rows 0 and 1 show the listen icon
                // and later rows show a lock.
                if (position == 0 || position == 1) {
                    ivPlayStatus.setImageResource(R.drawable.video_listen)
                } else {
                    ivPlayStatus.setImageResource(R.drawable.video_lock)
                }
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.C_999999))
                tvNumber.setBackgroundResource(R.drawable.video_number)
            } else {
                // Resource id 0 clears the icon, so VIP users see no status icon on unselected
                // rows.
                ivPlayStatus.setImageResource(0)
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.C_999999))
                tvNumber.setBackgroundResource(R.drawable.video_number)
            }
        }
    }

    fun selectVideo(pos: Int) {
        // Tapping the current video does nothing, so no duplicate play event is posted.
        if (selectIndex == pos) return
        val videoItem = getItem(pos)
        // The old item is cleared before the new one is set, and both positions are notified, so
        // one row is marked selected. For example, moving from 0 to 3 refreshes rows 0 and 3 and
        // stores 3.
        getItem(selectIndex).isSelect = false
        videoItem.isSelect = true
        notifyItemChanged(selectIndex)
        notifyItemChanged(pos)
        selectIndex = pos
        // The event carries the adapter's whole data list along with the URL and the position.
        EventBus.getDefault().post(VideoPlayEvent(videoItem.videoUrl, pos, data))
    }
}
