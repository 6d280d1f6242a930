/*
 * Shows one fixed drawable in a subsampling, zoomable image view and loads no data. All of the
 * work happens once in initView.
 */
package com.gb.android.ui.ailearn

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.gb.android.databinding.FragmentVideoCourceInfoBinding
import com.gb.core.base.BaseFragment
import com.gb.core.base.viewmodel.BaseViewModel
import com.teach.wypy.R
import config.ActivityConfig

class VideoCourseInfoFragment : BaseFragment<BaseViewModel, FragmentVideoCourceInfoBinding>() {

    override fun getDataBindingConfig(): ActivityConfig = ActivityConfig(R.layout.fragment_video_cource_info)

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        mBinding.imageView.run {
            // Center-crop as the minimum scale means the image always fills the view and cannot be
            // zoomed out to show empty margins.
            setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
            // The initial state's scale of 0 is below the minimum, so the view starts at the
            // center-crop scale, and the origin center places the image's top-left corner in view.
            setImage(
                ImageSource.resource(R.drawable.bg_video_course_info),
                ImageViewState(0F, PointF(0F, 0F), 0)
            )
        }
    }
}
