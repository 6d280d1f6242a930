/*
 * Shows the customer service screen: it sets the title and loads a bundled drawable into the image
 * view through ImageLoader, which is passed a resource id here instead of a URL.
 */
package com.gb.android.ui.mine

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityServicesBinding
import com.gb.android.ui.CommonActivity
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.teach.wypy.R
import config.ActivityConfig
import app.image.ImageLoader

/**
 *   界面: activity_services.xml
 *   描述: 联系客服
 * **/
@Route(path = "/app/ServicesActivity")
class ServicesActivity : CommonActivity<TitleBarSimpleVM, ActivityServicesBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.setTitle("联系客服")
        ImageLoader.load(
            context = this,
            imageView = mBinding.ivServices,
            url = R.drawable.me_sever,
        )
    }

    override fun getDataBindingConfig(): ActivityConfig {
        // 4: 数据绑定变量 id
        return ActivityConfig(R.layout.activity_services)
            .addBindingParam(4, viewModel)
    }
}
