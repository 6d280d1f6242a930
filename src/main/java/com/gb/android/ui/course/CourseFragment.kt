/*
 * Course home screen with three entries. The service entry switches MainActivity to its service
 * tab. The new-word and read-text entries open their routed pages only through checkVipAndRun,
 * which sends a user without an open id to login and a non-VIP user to a renewal dialog.
 */
package com.gb.android.ui.course

import android.os.Bundle
import android.view.View
import config.ActivityConfig
import app.misc.RouterNavigator
import app.session.UserSession
import com.gb.android.databinding.FragmentCourseBinding
import com.gb.android.ui.MainActivity
import com.gb.core.base.BaseFragment
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.teach.wypy.R

class CourseFragment : BaseFragment<CourseViewModel, FragmentCourseBinding>() {
    override fun initView(contentView: View, bundle: Bundle?) {
        binding.serviceEntry.setOnClickListener(::onCourseClick)
        binding.newWordEntry.setOnClickListener(::openNewWordPage)
        binding.readTextEntry.setOnClickListener(::openReadTextPage)
    }

    override fun getDataBindingConfig(): ActivityConfig = ActivityConfig(R.layout.fragment_course)

    private fun onCourseClick(v: View) {
        // Outside MainActivity this click has no effect.
        if (activity is MainActivity) {
            (activity as MainActivity).showServiceTab()
        }
    }

    private fun openNewWordPage(v: View) {
        checkVipAndRun {
            RouterNavigator.navigate(context, "/app/NewWordAfterClassActivity")
        }
    }

    private fun openReadTextPage(v: View) {
        checkVipAndRun {
            RouterNavigator.navigate(context, "/app/ReadTextDirectoryActivity")
        }
    }

    // Runs the action only for a logged-in VIP user; otherwise offers the VIP page or the login page
    private fun checkVipAndRun(run: (() -> Unit)?) {
        // Login is checked before VIP status, so a user without an open id goes to the login page
        // and never sees the VIP dialog.
        if (UserSession.getInstance().hasOpenId()) {
            if (UserSession.getInstance().isVip()) {
                run?.invoke()
            } else {
                // Only the confirm button has a listener, which opens the VIP page; cancelling
                // just closes the dialog and the action is not run.
                RemindDialogBuilder.create(context)
                        .setIconRes(R.drawable.dialog_vip)
                        .setContent("会员已到期")
                        .setSubtitle("您的会员使用已到期，是否前往购买？")
                        .setSureText("去看看")
                        .setCancelText("暂时不用")
                        .setSureListener(::openVipPage)
                        .show()
            }
        } else {
            RouterNavigator.navigate(context, "/app/LoginActivity")
        }
    }

    private fun openVipPage(v: View) {
        RouterNavigator.navigate(context, "/app/VipActivity")
    }
}
