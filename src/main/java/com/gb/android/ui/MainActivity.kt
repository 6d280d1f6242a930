/*
 * Hosts the main tabbed screen, where five tab views drive a TabController that swaps fragments in
 * flContent, plus a sixth page that has no tab view and is shown in place of the course tab. When
 * the first_install flag is true, building the tabs waits for the privacy agreement; otherwise the
 * tabs are built at once. selectTab is the single path for tab changes: it applies the login and
 * course-lock checks, clears the Mine red dot and plays a bounce on the chosen icon. Separately,
 * it asks MainViewModel for remote config and, through EventBus, reacts to AppConfigEvent with a
 * maintenance dialog or an update page.
 */
package com.gb.android.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.app.App
import com.gb.android.databinding.ActivityMainBinding
import com.gb.android.model.event.AppConfigEvent
import com.gb.android.ui.ailearn.AiLearnFragment
import com.gb.android.ui.course.ChooseGradeFragment
import com.gb.android.ui.course.CourseFragment
import com.gb.android.ui.dialog.AgreementPrivacyDialog
import com.gb.android.ui.literacy.LiteracyFragment
import com.gb.android.ui.mine.MineFragment
import com.gb.android.ui.poetry.PoetryFragment
import com.gb.core.base.BaseFragment
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.teach.wypy.R
import app.misc.AlarmScheduler
import app.misc.RouterNavigator
import app.prefs.StatusBarUtils
import app.prefs.MmkvStorage
import app.prefs.TabController
import app.prefs.showToast
import app.runtime.AppExit
import app.runtime.AppRuntime
import app.session.AppSettings
import app.session.UserSession
import config.ActivityConfig
import config.StatusBarConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import state.AppState

@Route(path = "/app/MainActivity")
class MainActivity : CommonActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * Null until setupTabs runs, which on first install waits for the agreement; hence the safe
     * calls in selectTab, showServiceTab and hideServiceTab.
     */
    private var tabController: TabController? = null
    /**
     * Clickable tab containers; their order fixes the tab indexes 0 to 4 that createFragment and
     * selectTab rely on.
     */
    private lateinit var vTabs: Array<View>
    /**
     * Icon views in the same order as vTabs; icon i is scaled by animators[i] and marked selected
     * when tab i is chosen.
     */
    private lateinit var vAnimView: Array<View>

    /**
     * Holds one bounce animator per tab, filled in setupTabs; it is empty before then, which the
     * size check in selectTab guards against.
     */
    private val animators: MutableList<ValueAnimator> by lazy { mutableListOf() }
    private var lastBackPressTime = 0L
    /**
     * 服务Tab 切换锁定
     */
    private var switchLocked = false
    override fun getDataBindingConfig() = ActivityConfig(R.layout.activity_main)
    override fun configStatusBar(statusBar: StatusBarConfig) {
        super.configStatusBar(statusBar)
        statusBar.setMode(StatusBarConfig.Mode.FULLSCREEN)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Registration must come before any AppConfigEvent arrives; onDestroy undoes it so the bus
        // stops delivering to this activity.
        EventBus.getDefault().register(this)

        vTabs = arrayOf(
            mBinding.rlHome,
            mBinding.rlLiteracy,
            mBinding.rlPoetry,
            mBinding.rlCourse,
            mBinding.rlMine
        )
        vAnimView = arrayOf(
            mBinding.btnHome,
            mBinding.btnLiteracy,
            mBinding.btnPoetry,
            mBinding.btnCourse,
            mBinding.btnMine
        )
        // Tab setup may be deferred behind the agreement dialog, but the config request starts
        // either way.
        checkAgreement(savedInstanceState)
        viewModel.getAppConfig()

    }


    private fun checkAgreement(savedInstanceState: Bundle?) {
        StatusBarUtils.init(this)
        // Defaults to true, so a fresh install with no stored value shows the agreement dialog.
        val firstInstall = MmkvStorage.getValue<Boolean>("first_install", true)
        if (firstInstall) {
            AgreementPrivacyDialog.show(this, object : AgreementPrivacyDialog.AgreementListener {
                override fun onExit() {
                    AppExit.instance.exit()
                }

                override fun onAgree() {
                    onAgreementAccepted(savedInstanceState)
                }
            }).apply {
                // onAgree clears the flag first, so this runs onAgreementAccepted only when the
                // dialog closes while the flag is still true, which keeps setupTabs from running
                // twice after an agreement.
                setOnDismissListener {
                    if (MmkvStorage.getValue("first_install", true)) {
                        onAgreementAccepted(savedInstanceState)
                    }
                }
            }
        } else {
            setupTabs(savedInstanceState)

        }
    }

    /**
     * 同意后记录
     */
    private fun onAgreementAccepted(savedInstanceState: Bundle?) {
        MmkvStorage.putValue("first_install", false)
        App.initChannel(AppRuntime.instance.channel)
        setupTabs(savedInstanceState)
    }

    private fun setupTabs(savedInstanceState: Bundle?) {
        tabController = TabController(supportFragmentManager).apply {
            onTabSelected = { this@MainActivity.onTabSelected(it) }
        }

        tabController?.setup(
            containerId = R.id.flContent,
            savedInstanceState = savedInstanceState,
            tabCount = vTabs.size + 1
        ) { index ->
            createFragment(index)
        }

        // Animator i is created together with click listener i, so the indexes in animators and
        // vTabs match.
        vTabs.forEachIndexed { i, view ->
            startTabAnimation(i)
            view.setOnClickListener { onTabClicked(i, it) }
        }

        // A true flag means the Mine tab has already been opened (selectTab sets it), so the dot
        // stays hidden.
        val showMainPinYin = MmkvStorage.getValue<Boolean>("show_pinyin_red_point_main", false)
        if (showMainPinYin) {
            mBinding.tvRedPoint.visibility = View.INVISIBLE
        }

        //每日提醒
        val time = MmkvStorage.getValue<String>("SP_ALARM_TIME_SRT", "")
        // An empty stored time means no reminder has been set up yet, so a daily alarm is
        // scheduled and "12:00" is stored, and later launches skip this step.
        if (time.isEmpty()) {
            AlarmScheduler.scheduleDaily(this, 12, 0, true)
            MmkvStorage.putValue("SP_ALARM_TIME_SRT", "12:00")
        }
    }

    /**
     * Any index outside 0 to 4 yields ChooseGradeFragment; with six pages, that index is 5.
     */
    private fun createFragment(index: Int): BaseFragment<*, *> = when (index) {
        0 -> AiLearnFragment()
        1 -> LiteracyFragment()
        2 -> PoetryFragment()
        3 -> CourseFragment()
        4 -> MineFragment()
        else -> ChooseGradeFragment()
    }

    private fun startTabAnimation(index: Int) {
        // Scales from 1.0 down to 0.4 and back over 500 ms; the animation is started only from
        // selectTab, not here.
        animators.add(ValueAnimator.ofFloat(1.0f, 0.4f, 1.0f).apply {
            duration = 500
            addUpdateListener { updateTabScale(index, it) }
        })
    }

    private fun updateTabScale(index: Int, animator: ValueAnimator) {
        // The animator was built with ofFloat, so the animated value is a Float.
        val value = animator.animatedValue as Float
        vAnimView[index].apply {
            scaleX = value
            scaleY = value
        }
    }

    private fun onTabSelected(index: Int) {
        selectTab(index)
    }

    /**
     * The clicked view is not used; clicks go through the same checks as any other selection.
     */
    private fun onTabClicked(index: Int, view: View) {
        selectTab(index)
    }

    private fun selectTab(index: Int) {
        try {
            //授权未授权
            if (!UserSession.getInstance().hasOpenId()){
                // Without an open id, the literacy, poetry and course tabs open the login screen
                // instead and leave the current page and icons unchanged.
                if(index == 1 || index == 2 || index == 3){
                    RouterNavigator.navigate(this@MainActivity, "/app/LoginActivity")
                    return
                }
            }

            //服务Tab 锁定停留页
            if (index == 3 && (AppSettings.getInstance().readChooseBookInfo() == null || switchLocked)) {
                // Course tab with no stored book choice, or while locked, shows page 5 instead;
                // once shown, the lock holds until hideServiceTab clears it.
                showServiceTab()
            } else {
                tabController?.select(index)
            }
            //我的，去除pinyin红点
            if (index == 4) {
                val showMainPinYin = MmkvStorage.getValue<Boolean>("show_pinyin_red_point_main", false)
                if (!showMainPinYin) {
                    MmkvStorage.putValue("show_pinyin_red_point_main", true)
                    mBinding.tvRedPoint.visibility = View.INVISIBLE
                }
            }

            vAnimView.forEachIndexed { i, v ->
                v.isSelected = (index == i)
                // Only the chosen icon bounces; the size check skips the animation if setupTabs
                // has not yet filled animators.
                if (index == i && index < animators.size) {
                    animators[index].start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the lock before selecting page 5 (vTabs.size), so later taps on the course tab keep
     * returning here.
     */
    fun showServiceTab() {
        switchLocked = true
        tabController?.select(vTabs.size)
    }


    /**
     * Releases the lock and shows the course page at index 3, so selectTab shows that page
     * directly again once a book choice is stored.
     */
    fun hideServiceTab() {
        switchLocked = false
        tabController?.select(3)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppConfigEvent(event: AppConfigEvent) {
        // The maintenance check runs first, and an update offer is still handled afterwards, so
        // both the dialog and the version page can appear for one event.
        if (AppSettings.getInstance().appConfig.isOpen()) {
            showMaintenanceDialog()
        }
        // An offered update is kept in AppState, where VersionActivity reads it.
        AppSettings.getInstance().appConfig.updateInfo?.let {
            AppState.getInstance().setUpdateInfo(it)
            RouterNavigator.navigate(this, "/app/VersionActivity")
        }
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    private fun showMaintenanceDialog() {
        RemindDialogBuilder.create(this@MainActivity)
            .setIconRes(R.drawable.dialog_hint)
            .setCancelable(false)
            .setContent("温馨提示")
            .setSubtitle("产品暂时维护中，如有疑问请咨询客服")
            .setSureText("咨询客服")
            .setSureListener {
                RouterNavigator.navigate(this@MainActivity, "/app/ServicesActivity")
            }
            .showNonCancelable()
    }

    override fun onBackPressed() {
        val current = System.currentTimeMillis()
        // lastBackPressTime starts at 0, so the first press only shows the toast. For example,
        // presses at 10000 and 11500 ms are 1500 apart and exit, while presses at 10000 and 12500
        // only show the toast again.
        if (current - lastBackPressTime > 2000L) {
            showToast("再按一次退出")
            lastBackPressTime = current
        } else {
            finish()
            AppExit.instance.exit()
        }
    }


}
