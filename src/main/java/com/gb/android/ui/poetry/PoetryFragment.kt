package com.gb.android.ui.poetry

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.gb.android.databinding.FragmentPoetryBinding
import com.gb.android.ui.listgroup.ListManager
import com.gb.android.ui.poetry.adapter.PoetryAdapter
import com.gb.android.ui.poetry.model.PoetryMenuItem
import com.gb.core.DataLoadListener
import com.gb.core.base.BaseFragment
import com.gb.core.model.RefreshState
import com.teach.wypy.R
import config.ActivityConfig
import config.ListConfig

class PoetryFragment : BaseFragment<PoetryViewModel, FragmentPoetryBinding>() {
    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.fragment_poetry)
    }

    override fun initView(contentView: View, bundle: Bundle?) {
        // Auto-loading is off, so the first page is requested only by the reload below.
        val config = ListConfig.builder()
            .setAutoLoad(false)
            .setShowEmpty(false)
            .build()
        val listManager: ListManager<*> = ListManager.create(
            lifecycle,
            mBinding.recyclerview,
            PoetryAdapter(),
            viewModel,
            config = config
        )
        listManager.reload(true)


        // Each refresh state asks for one page, and the result must go back through its listener,
        // which is cast on the assumption that it was created for PoetryMenuItem. The observer
        // goes with the view, so a recreated view does not add a second one.
        viewModel.events.refreshState.observe(viewLifecycleOwner, Observer { refreshState: RefreshState ->
            viewModel.getPoetryMenuList(
                refreshState.pageId,
                refreshState.loadListener as DataLoadListener<PoetryMenuItem>
            )
        })
    }
}
