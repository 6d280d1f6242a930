/*
 * Shows one bundled drawable in a zoomable, tile-subsampled image view under the title "先后用付".
 */
package com.gb.android.ui.mine

import android.graphics.PointF
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.gb.android.databinding.ActivityPayAfterUseBinding
import com.gb.android.ui.CommonActivity
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.teach.wypy.R
import config.ActivityConfig

/**
 *   界面: activity_pay_after_use.xml
 *   描述: 先后用付
 * **/
@Route(path = "/app/PayAfterUseActivity")
class PayAfterUseActivity : CommonActivity<TitleBarSimpleVM, ActivityPayAfterUseBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.setTitle("先后用付")
        // With center-crop as the minimum scale type, the image cannot be zoomed out past the
        // point where it fills the view on both axes.
        mBinding.subsamplingScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
        // The given state anchors the view at the image's top-left corner with no rotation. Its
        // zero scale is below the minimum set above, so the view opens at that minimum.
        mBinding.subsamplingScaleImageView.setImage(ImageSource.resource(R.drawable.pay_after_use), ImageViewState(0F, PointF(0F, 0F),
                    SubsamplingScaleImageView.ORIENTATION_0))
    }

    override fun getDataBindingConfig(): ActivityConfig {
        // 4: 数据绑定变量 id
        return ActivityConfig(R.layout.activity_pay_after_use)
                .addBindingParam(4, viewModel)
    }
}
