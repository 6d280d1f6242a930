/*
 * Shows a textbook's table of contents as a list and opens the reader at the chosen entry. Each
 * textbook the view model delivers goes to applyTextBook, which fills the adapter with its menus
 * and keeps its pages. A click maps the menu's page number to an index in those pages, then routes
 * to the reader with the page list and that index.
 */
package com.gb.android.ui.course

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import app.misc.RouterNavigator
import app.status.StatusPagePresenter
import com.gb.android.databinding.ActivityReadTextDirectoryBinding
import com.gb.android.ui.course.adapter.ReadTextDirAdapter
import com.gb.android.ui.course.model.TextBookItem
import com.gb.core.base.BaseActivity
import com.teach.wypy.R
import config.ActivityConfig

@Route(path = "/app/ReadTextDirectoryActivity")
class ReadTextDirectoryActivity : BaseActivity<CourseViewModel, ActivityReadTextDirectoryBinding>() {

    private var adapter: ReadTextDirAdapter? = null
    /**
     * Pages of the last non-null textbook; while this is null or empty, menu clicks do nothing.
     */
    private var pages: List<TextBookItem.PageItem>? = null

    /**
     * A null payload is ignored, so the list keeps showing the previous textbook.
     */
    private fun applyTextBook(textBook: TextBookItem?) {
        if (textBook == null) return
        adapter?.setData(textBook.menus)
        pages = textBook.pages
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.setTitle("目录")
        val recyclerView = mBinding.recyclerview
        bindLoadingView(
            recyclerView,
            StatusPagePresenter({ viewModel.loadTextbooks() })
        )
        viewModel.loadTextbooks()
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is created before the textbooks observer is registered, so applyTextBook
        // finds it set.
        adapter = ReadTextDirAdapter { menu ->
            val pages = pages
            if (pages != null && pages.isNotEmpty()) {
                // The last page whose number equals menu.page wins, and 0 stays if none match;
                // e.g. pages numbered 1, 2, 2, 3 with menu.page 2 give index 2.
                var index = 0
                pages.forEachIndexed { i, textBookPage ->
                    if (menu.page == textBookPage.page) {
                        index = i
                    }
                }
                RouterNavigator.navigate(this, "/app/ReadTextActivity",
                    ReadTextActivity.createArguments(
                        pages as ArrayList<TextBookItem.PageItem>,
                        index
                    )
                )
            }
        }
        recyclerView.adapter = adapter
        viewModel.textbooks.observe(this) { payload ->
            applyTextBook(payload)
        }
    }

    override fun getDataBindingConfig(): ActivityConfig {
        // binding variable 4 receives the view model
        return ActivityConfig(R.layout.activity_read_text_directory)
            .addBindingParam(4, viewModel)
    }
}
