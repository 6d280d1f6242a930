/*
 * Shows the literacy menu as a list managed by ListManager, with pull-to-refresh and load-more
 * both off. reload(true) starts the first load. ListManager's requests reach the fragment as
 * refreshState events on the view model, and each event loads the menu list for its page id. The
 * event's load listener is passed along so the results return to the list.
 */
package com.gb.android.ui.literacy

import android.os.Bundle
import android.view.View
import com.gb.android.databinding.FragmentLiteracyBinding
import com.gb.android.ui.listgroup.ListManager
import com.gb.android.ui.literacy.adapter.LiteracyMenuAdapter
import com.gb.android.ui.literacy.model.LiteracyMenuItem
import com.gb.core.base.BaseFragment
import com.gb.core.model.RefreshState
import com.teach.wypy.R
import config.ListConfig
import com.gb.core.DataLoadListener
import config.ActivityConfig

class LiteracyFragment : BaseFragment<LiteracyViewModel, FragmentLiteracyBinding>() {

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        ListManager.create(
            lifecycle = lifecycle,
            recyclerView = binding.recyclerview,
            adapter = LiteracyMenuAdapter(),
            viewModel = viewModel,
            config = ListConfig.builder()
                .enableRefresh(false)
                .enableLoadMore(false)
                .build()
        ).reload(true)
        // LiveData gives a new observer its latest value, so a state set during reload(true) still
        // reaches this observer.
        viewModel.events.refreshState.observe(viewLifecycleOwner, this::observeRefreshState)
    }

    @Suppress("UNCHECKED_CAST")
    private fun observeRefreshState(state: RefreshState) {
        // The state's listener is cast to the menu item type this list shows.
        viewModel.loadLiteracyMenuList(state.pageId, state.loadListener as DataLoadListener<LiteracyMenuItem>)
    }

    override fun getDataBindingConfig(): ActivityConfig = ActivityConfig(R.layout.fragment_literacy)

}
