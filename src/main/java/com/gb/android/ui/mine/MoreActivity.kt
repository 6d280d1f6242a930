/*
 * Shows a list of other apps, each row with an icon, title, subtitle and a red dot that stays
 * visible until that row has been tapped once. ListManager drives loading with refresh and
 * load-more turned off. Each refresh state it emits is answered by asking the view model for that
 * page's items, which go back through the state's load listener. A tap stores the row's package as
 * seen in MMKV, hides its dot, and opens a store web page when the package is not installed.
 */
package com.gb.android.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityMoreBinding
import com.gb.android.ui.CommonActivity
import com.gb.android.ui.listgroup.ListManager
import com.gb.android.ui.mine.model.MoreItem
import com.gb.core.DataLoadListener
import com.gb.core.model.RefreshState
import com.gb.lib.adapter.BaseSingleAdapter
import com.gb.lib.adapter.BaseViewHolder
import com.teach.wypy.R
import config.ActivityConfig
import app.util.ExternalLinkHandler
import app.image.ImageLoader
import config.ListConfig
import app.prefs.MmkvStorage

/**
 *
 *   界面: activity_more.xml
 *   描述: 更多产品
 * **/
@Route(path = "/app/MoreActivity")
class MoreActivity : CommonActivity<MineViewModel, ActivityMoreBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.setTitle("更多产品")
        val adapter = object : BaseSingleAdapter<MoreItem>(R.layout.item_more) {
            init {
                setOnItemClickListener { _, holder, position ->
                    val item = getItem(position)
                    // Both arguments are the same androidPackage, so the seen flag and the install
                    // check share one key. The tapped row's dot view is passed in so it can be
                    // hidden at once, without rebinding.
                    openAppOrStore(item.androidPackage,item.androidPackage,holder.getView(R.id.tv_red_point))
                }
            }
            override fun convert(holder: BaseViewHolder, item: MoreItem, position: Int) {
                val ivImg = holder.getView<ImageView>(R.id.iv_img)
                ImageLoader.load(
                    context = context,
                    imageView = ivImg,
                    url = item.icon
                )
                holder.setText(R.id.tv_title,item.title)
                holder.setText(R.id.tv_subtitle,item.subTitle)
                // The dot shows while no true flag is stored for the package. A never-tapped item
                // reads the default false and shows the dot; after a tap it reads true and stays
                // hidden on later binds.
                holder.setVisible(R.id.tv_red_point,!MmkvStorage.getValue(item.androidPackage,false))
            }
        }
        // List管理器
        val config = ListConfig.builder().enableRefresh(false).enableLoadMore(false).build()
        ListManager.create(this.lifecycle, mBinding.recyclerview, adapter, viewModel, config = config)
                .reload(lazyLoad = true)
        viewModel.events.refreshState.observe(this){
            handleRefreshState(it)
        }
    }

    private fun handleRefreshState(refreshState: RefreshState) {
        // The items for refreshState.pageId reach the list through the listener that ListManager
        // put in the state.
        viewModel.getMore(refreshState.pageId,refreshState.loadListener as DataLoadListener<MoreItem>)
    }

    override fun getDataBindingConfig(): ActivityConfig {
        // 4: 数据绑定变量 id
        return ActivityConfig(R.layout.activity_more)
            .addBindingParam(4, viewModel)
    }

    private fun openAppOrStore(appUnique: String, storeUnique: String, view: View) {
        val installed = ExternalLinkHandler.isAppInstalled(this, null, storeUnique)
        // The seen flag and the hidden dot are set before the install result is used, so they
        // apply whether or not the app is present.
        MmkvStorage.putValue(appUnique,true)
        view.visibility = View.GONE
        // Only a missing package opens the store page, with the package name appended as the query
        // value.
        if (!installed) {
            ExternalLinkHandler.openUrl(this, "https://a.app.qq.com/o/simple.jsp?pkgname=$storeUnique")
        }
    }




}
