/*
 * Turns four tiles into navigation: each click picks a route string and passes it to
 * RouterNavigator with the host activity. The video course tile only checks that UserSession has
 * an open id. The pinyin, tone and reading tiles pass their navigation as a lambda to
 * checkVipAndRun, which runs it only for a logged-in member.
 */
package com.gb.android.ui.ailearn

import android.os.Bundle
import android.view.View
import com.gb.android.databinding.FragmentAiLearnBinding
import com.gb.core.base.BaseFragment
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.teach.wypy.R
import config.ActivityConfig
import app.misc.RouterNavigator
import app.session.UserSession

class AiLearnFragment : BaseFragment<HomeViewModel, FragmentAiLearnBinding>() {

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.fragment_ai_learn)
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        binding.layoutVideoCourse.setOnClickListener {
            RouterNavigator.navigate(activity, if (UserSession.getInstance().hasOpenId()) "/app/VideoCourseActivity" else "/app/LoginActivity")
        }
        binding.layoutPinyinLetter.setOnClickListener { checkVipAndRun {
            RouterNavigator.navigate(activity, "/app/PinYinLetterActivity")
        } }

        binding.layoutToneRules.setOnClickListener { checkVipAndRun {
            RouterNavigator.navigate(activity, "/app/ToneRulesActivity")
        } }

        binding.layoutReadPractise.setOnClickListener { checkVipAndRun {
            RouterNavigator.navigate(activity, "/app/ReadPractiseActivity")
        } }
    }

    /**
     * The gate checks login first and membership second. Without an open id the user is sent to
     * the login route and the action is dropped. With an open id but no VIP, a reminder dialog
     * offers the VIP route instead. A null action does nothing.
     */
    private fun checkVipAndRun(action: (() -> Unit)?) {
        UserSession.getInstance().let {
            if(it.hasOpenId()) {
                if(it.isVip()) action?.invoke() else RemindDialogBuilder.create(context)
                    .setIconRes(R.drawable.dialog_vip)
                    .setContent("会员已到期")
                    .setSubtitle("您的会员使用已到期，是否前往购买？")
                    .setSureText("去看看").setCancelText("暂时不用")
                    .setSureListener { RouterNavigator.navigate(context, "/app/VipActivity") }.show()
            }
            else RouterNavigator.navigate(context, "/app/LoginActivity")
        }
    }
}
