/*
 * Lists course videos in a RecyclerView through ListManager with pull-to-refresh and load-more
 * turned off, and moves the highlighted row when the playing video changes. initView builds the
 * list and starts an initial load, and page requests that ListManager emits as refresh states are
 * forwarded to the view model's loadPage. The RefreshClickItemEvent that VideoCourseActivity posts
 * after auto-advancing arrives over EventBus and is passed to the adapter.
 */
package com.gb.android.ui.ailearn

import android.os.Bundle
import android.view.View
import com.gb.android.databinding.ListLayoutBinding
import com.gb.android.ui.ailearn.adapter.VideoAdapter
import com.gb.android.ui.ailearn.model.RefreshClickItemEvent
import com.gb.android.ui.ailearn.model.VideoItem
import com.gb.android.ui.listgroup.ListManager
import com.gb.core.base.BaseFragment
import com.gb.core.model.RefreshState
import com.teach.wypy.R
import config.ActivityConfig
import com.gb.core.DataLoadListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import config.ListConfig

class VideoCourseListFragment : BaseFragment<HomeViewModel, ListLayoutBinding>() {

    /**
     * Held so the event handler can reach the adapter; it is null until initView runs, and events
     * before that are ignored.
     */
    private var adapter: VideoAdapter? = null

    override fun getDataBindingConfig(): ActivityConfig = ActivityConfig(R.layout.list_layout)

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        ListManager.create(
            lifecycle,
            mBinding.rvList,
            VideoAdapter().also { adapter = it },
            viewModel,
            config = ListConfig.builder()
                .enableRefresh(false)
                .enableLoadMore(false)
                .build()
        ).reload(true)

        // Observed with viewLifecycleOwner, so forwarding stops when the view is destroyed; the
        // listener is cast without a type check to DataLoadListener<VideoItem>.
        viewModel.events.refreshState.observe(viewLifecycleOwner) { state: RefreshState ->
            viewModel.loadPage(state.pageId, state.loadListener as DataLoadListener<VideoItem>)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshClickItemEvent(refreshClickItemEvent: RefreshClickItemEvent) {
        // The position is an index in the activity's videoItems, the same list this adapter shows.
        adapter?.selectVideo(refreshClickItemEvent.position)
    }
}
