/*
 * Shows one literacy table, chosen by the content type passed to newInstance, as a single list
 * with no paging, and lets the host activity toggle pinyin on it. initView registers with EventBus
 * and builds the adapter through ListManager. It then forwards each refreshState from the view
 * model to loadTableLiteracyList, along with the content type, the page id and the state's load
 * listener. A LiteracyTableEvent rewrites the pinyin flag of every character in every group and
 * redraws the list. onDestroy undoes the EventBus registration made in initView.
 */
package com.gb.android.ui.course

import android.os.Bundle
import android.view.View
import bundle.BundleBuilder
import com.gb.android.databinding.ListLayoutBinding
import com.gb.android.ui.course.adapter.LiteracyTableAdapter
import com.gb.android.ui.course.model.LiteracyTableEvent
import com.gb.android.ui.course.model.LiteracyTableItem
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

class LiteracyTableFragment : BaseFragment<CourseViewModel, ListLayoutBinding>() {
    companion object {

        /**
         * The type is stored under "type", the key initExtras reads back.
         */
        fun newInstance(contentType: Int): LiteracyTableFragment {
            val fragment = LiteracyTableFragment()
            val bundle = BundleBuilder.newInstance()
                .putInt("type", contentType)
                .build()
            fragment.arguments = bundle
            return fragment
        }

    }

    private var contentType: Int = 0


    private var adapter: LiteracyTableAdapter? = null

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.list_layout)
    }

    override fun initExtras(arguments: Bundle?) {
        // getInt already gives 0 for a missing key, and the elvis covers a null bundle, so both
        // cases fall back to type 0.
        contentType = arguments?.getInt("type") ?: 0
    }

    private fun updatePinYin(showPinYin: Boolean) {
        // A null adapter makes getData() null here, so until initView has built the adapter, and
        // while the list is empty, an event changes nothing.
        if (!adapter?.getData().isNullOrEmpty()) {
            adapter?.apply {
                getData()?.forEach { group ->
                    group.list.forEach { character ->
                        character.isShowPinYin = showPinYin
                    }
                }
            }
            // Clicking through to the detail follows the same flag as pinyin visibility.
            adapter?.setClickOpensDetail(showPinYin)
            // Every item may have changed, so the whole list is redrawn.
            adapter?.notifyDataSetChanged()
        }
    }


    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        // Pull-to-refresh and load-more are both off, so the list is filled only by the
        // reload(true) call below.
        val pagingConfig = ListConfig.builder()
            .enableLoadMore(enable = false)
            .enableRefresh(enable = false)
            .build()
        ListManager.create(
            lifecycle = lifecycle,
            recyclerView = mBinding.rvList,
            adapter =
            LiteracyTableAdapter(contentType).also { this.adapter = it },
            viewModel = viewModel,
            config = pagingConfig
        ).reload(true)

        viewModel.events.refreshState
            .observe(viewLifecycleOwner) {
                loadPageData(it)
            }
    }


    private fun loadPageData(refreshState: RefreshState) {
        viewModel.loadTableLiteracyList(
            contentType,
            refreshState.pageId,
            refreshState.loadListener as DataLoadListener<LiteracyTableItem>
        )
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it changes the adapter; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: LiteracyTableEvent?) {
        event?.let { updatePinYin(it.isShowPinYin) }
    }
}
