/*
 * Renders the mine tab: the user card, membership state, menu rows and a footer counting days of
 * operation. User state is drawn by onRefreshUserInfoEvent, which is called once directly at setup
 * and then on each RefreshUserInfoEvent from EventBus. Separately, onResume asks the view model to
 * reload user info. Most rows pass through requireLogin, so signed-out users are sent to the login
 * page instead. Sharing looks up a cached image on a background scope and hands it to the social
 * component on the main thread.
 */
package com.gb.android.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.misc.RouterNavigator
import app.prefs.MmkvStorage
import app.prefs.appScope
import app.prefs.showToast
import app.runtime.AppRuntime
import app.session.UserSession
import app.prefs.CacheDirs
import app.system.DateUtils
import config.ActivityConfig
import com.gb.android.databinding.FragmentMineBinding
import com.gb.android.model.event.RefreshUserInfoEvent
import com.gb.core.base.BaseFragment
import com.gb.socialcore.SocialComponent
import com.gb.socialcore.model.ResultParams
import com.gb.socialcore.model.ShareEntity
import com.teach.wypy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<MineViewModel, FragmentMineBinding>() {


    /**
     * Runs the action only when the session has an open id. Otherwise it opens the login page and
     * drops the action, so the user must tap again after signing in.
     */
    fun requireLogin(action: (() -> Unit)? = null) {
        if (UserSession.getInstance().hasOpenId()) action?.invoke()
        else
            RouterNavigator.navigate(context,"/app/LoginActivity")
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // Draws the current session state right away instead of waiting for the first event.
        onRefreshUserInfoEvent(null)
        // The flag is set by onMoreClick, so the red point is hidden once the more page has been
        // opened.
        if (MmkvStorage.getValue(
                "show_pinyin_red_point_mine", false
            )
        ) binding.pinyinRedPoint.visibility = View.INVISIBLE

        binding.userCard.setOnClickListener(this::onUserCardClick)
        binding.vipRow.setOnClickListener(this::onVipClick)
        binding.servicesRow.setOnClickListener(this::onServicesClick)
        binding.shareRow.setOnClickListener(this::onShareRowClick)
        binding.moreRow.setOnClickListener(this::onMoreClick)
        binding.aboutRow.setOnClickListener(this::onAboutClick)
        binding.settingRow.setOnClickListener(this::onSettingClick)
        val days = DateUtils.getDays(2022, 5, 13)
        val text = "——本产品已稳定运行${days}天——"
        val span = SpannableStringBuilder(text)
        // The text before the count is 10 characters long, so the span covers just the day count.
        // With days = 365 it colors indices 10 to 13.
        span.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    AppRuntime.instance.application,
                    R.color.C_FAC842
                )
            ),
            10,
            ("——本产品已稳定运行" + days).length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.footerText.text = span
    }

    override fun onDestroy() {
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent?) {
        val isLogin = UserSession.getInstance().hasOpenId()
        if (isLogin){
            // Assumes userInfo is set whenever hasOpenId is true.
            val user = UserSession.getInstance().userInfo!!
            binding.loginHint.visibility = View.GONE
            binding.memberStatusText.visibility = View.VISIBLE
            binding.vipIcon.visibility = View.VISIBLE
            binding.memberIdText.visibility = View.VISIBLE
            binding.memberIdText.text = "ID:" + user.memberId
            // With a null or empty status, the icon and status text keep whatever they showed
            // before.
            if (!user.memberStatus.isNullOrEmpty()) {
                if (user.isVip) {
                    // Checks run from strongest to weakest: lifetime, whole days left, then hours
                    // left (shown as due within a day), and otherwise expired.
                    if (user.isAlwaysVip) {
                        binding.vipIcon.setImageResource(R.drawable.ic_vip)
                        binding.memberStatusText.text = "终身会员"
                    } else if (user.memberDays > 0) {
                        binding.vipIcon.setImageResource(R.drawable.ic_vip)
                        binding.memberStatusText.text = user.memberDays.toString() + "天后到期"
                    } else if (user.memberHours > 0) {
                        binding.vipIcon.setImageResource(R.drawable.ic_vip)
                        binding.memberStatusText.text = "1天内到期"
                    } else {
                        binding.vipIcon.setImageResource(R.drawable.ic_vip_normal)
                        binding.memberStatusText.text = "会员已到期"
                    }
                } else {
                    binding.vipIcon.setImageResource(R.drawable.ic_vip_normal)
                    binding.memberStatusText.text = "会员已到期"
                }
            }
        }else{
            binding.loginHint.visibility = View.VISIBLE
            binding.memberStatusText.visibility = View.GONE
            binding.vipIcon.visibility = View.GONE
            binding.memberIdText.visibility = View.GONE
        }

    }

    /**
     * 每次页面展示刷新
     */
    override fun onResume() {
        super.onResume()
        // Reloads on every return to the tab so membership changes made elsewhere can show up.
        viewModel.getUserInfo()
    }

    private fun onVipClick(view: View) {
        requireLogin {
            RouterNavigator.navigate(context, "/app/VipActivity")
        }
    }

    private fun onServicesClick(view: View) {
        requireLogin {
            RouterNavigator.navigate(context, "/app/ServicesActivity")
        }
    }

    private fun onShareRowClick(view: View) {
        shareApp()
    }

    private fun onMoreClick(view: View) {
        requireLogin {
            RouterNavigator.navigate(context, "/app/MoreActivity")
            // Written after navigating and only when logged in, which hides the red point the next
            // time initView runs.
            MmkvStorage.putValue(
                "show_pinyin_red_point_mine",
                true
            )
        }

    }

    private fun onAboutClick(view: View) {
        requireLogin {  RouterNavigator.navigate(context, "/app/AboutUsActivity") }
    }

    private fun onSettingClick(view: View) {
        requireLogin { RouterNavigator.navigate(context, "/app/SettingActivity") }
    }

    /**
     * 分享到微信
     *
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun shareApp() {

        fun onShareResult(resultParams: ResultParams) {
            // Only these two codes give feedback; other results are ignored.
            when (resultParams.errCode) {
                -102 -> showToast("分享失败")
                100 -> showToast("分享成功")
            }
        }
        // The file lookup and media scan run inside appScope, and the share call is then switched
        // to Main.
        appScope.launch {
            val imgFile = CacheDirs.getFile(CacheDirs.FileDir.IMAGE_CACHE, "share_new.jpg")
            val imgPath = imgFile.path
            CacheDirs.scanFile("share_new.jpg", imgPath)
            withContext(Dispatchers.Main) {
                // A missing or empty image ends the share silently, with no message.
                if (imgFile.exists() && imgFile.length() > 0) {
                    SocialComponent.getInstance()
                        .share(
                            activity!!,
                            "wei_xin",
                            "share_wx_friend",
                            ShareEntity.builder(2)
                                .setImgUrlOrPath(imgFile.path),
                            ::onShareResult
                        )
                }
            }
        }
    }


    private fun onUserCardClick(view: View) {
        // With no action given, a logged-in tap does nothing and a signed-out tap opens the login
        // page.
        requireLogin()
    }

    override fun getDataBindingConfig(): ActivityConfig =
        ActivityConfig(R.layout.fragment_mine)
}
