/*
 * A blank entry screen that uses a freshly built empty RelativeLayout as its content and goes
 * fullscreen. As soon as its views initialise, it routes to the main screen with a fade-in and
 * finishes itself, so pressing back does not return here.
 */
package com.gb.android.ui

import android.app.Activity
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import app.misc.RouterNavigator
import config.ActivityConfig
import config.StatusBarConfig
import com.gb.core.base.viewmodel.BaseViewModel
import com.teach.wypy.R

/**
 * 启动页
 */
class LaunchActivity : CommonActivity<BaseViewModel, ViewDataBinding>() {
    lateinit var layout: RelativeLayout
    override fun getDataBindingConfig(): ActivityConfig {
        layout = RelativeLayout(this)
        return ActivityConfig(null, layout)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        openMainAndFinish(this)
    }

    override fun configStatusBar(statusBar: StatusBarConfig) {
        super.configStatusBar(statusBar)
        statusBar.setMode(StatusBarConfig.Mode.FULLSCREEN)
    }

    /**
     * 跳转到首页
     */
    private fun openMainAndFinish(context: Activity?){
        RouterNavigator.navigate(context, "/app/MainActivity",
            enterAnim = R.anim.anim_activity_fade_in, exitAnim = R.anim.activity_stay)
        // The safe call is needed because context is nullable; finishing removes this screen from
        // the back stack after navigation has been requested.
        context?.finish()
    }
}
