/*
 * Provides a generic base screen that builds its ViewModel from the subclass's first type argument
 * and sets its content from the subclass's config, either as a data-binding layout or as a plain
 * view. It routes the ViewModel's dialog and finish events to a loading dialog and finish(), and
 * can route page-state events to a loading manager. onCreate runs in a fixed order: orientation
 * lock, extras hook, status bar, ViewModel, content, observers, and finally the subclass's
 * initViews.
 */
package com.gb.core.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.gb.core.base.viewmodel.BaseViewModel
import com.gb.core.model.PageState
import com.teach.wypy.R.color as ColorRes
import com.teach.wypy.R.string as StringRes
import app.misc.PadDetector
import config.ActivityConfig
import config.StatusBarConfig
import loading.LoadingCallback
import loading.LoadingManager
import app.prefs.StatusBarUtils
import java.lang.reflect.ParameterizedType

/**
 * 功能Activity基类，处理一些通用的UI操作
 *
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM
    lateinit var mBinding: DB
    val viewModel: VM
        get() = mViewModel
    val binding: DB
        get() = mBinding

    private var intentExtras: Bundle? = null
    private var mLoadingAndRetryManager: LoadingManager? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced unless the subclass allows rotation; devices PadDetector reports as
        // pads are never forced.
        if (!PadDetector.isPad(this) && !isRotationAllowed()) {
            requestedOrientation =
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Extras are handled before the ViewModel exists, so onHandleExtras must not read
        // mViewModel, which would throw as an uninitialized lateinit.
        initIntentExtras(savedInstanceState)
        applyStatusBar()
        initViewModel()

        // DataBinding初始化
        val config = getDataBindingConfig()
        // layoutRes wins over contentView; if both are null no content is set and mBinding stays
        // uninitialized, so reading binding then throws.
        if (config.layoutRes != null) {
            mBinding = DataBindingUtil.setContentView(this, config.layoutRes!!)
            mBinding.lifecycleOwner = this

            // 绑定DataBinding变量
            val variables = config.bindingVariables
            // Each key of bindingVariables is a binding variable id, and its value is set on the
            // binding under that id.
            for (i in 0 until variables.size()) {
                mBinding.setVariable(variables.keyAt(i), variables.valueAt(i))
            }
        } else if (config.contentView != null) {
            setContentView(config.contentView)
        }

        // Observers read mViewModel, so this must follow initViewModel; initViews runs last so
        // subclasses find the binding and ViewModel ready.
        observeViewModel()
        initViews(savedInstanceState)
    }

    /**
     * 是否允许屏幕旋转
     */
    open fun isRotationAllowed(): Boolean = false

    /**
     * Extras处理钩子方法
     */
    open fun onHandleExtras(extras: Bundle?) {

    }

    /**
     * 状态栏配置钩子方法
     */
    @CallSuper
    open fun configStatusBar(statusBar: StatusBarConfig) {
        // These are the defaults; an override calls super and then changes the mode or colour.
        statusBar.setMode(StatusBarConfig.Mode.BELOW_STATE_BAR)
        statusBar.setColorRes(ColorRes.status_bar)
    }

    /**
     * Created on the first dialog show or dismiss and added to the activity lifecycle at that
     * point, so the dialog is dismissed at ON_DESTROY.
     */
    private val baseFunction: BaseFunction by lazy {
        BaseFunction(this).also { lifecycle.addObserver(it) }
    }

    //------------------------初始化------------------------

    private fun initIntentExtras(savedInstanceState: Bundle?) {
        // Takes the launching intent's extras; the hook is called only when there are extras,
        // never with null.
        intentExtras = intentExtras ?: intent?.extras
        intentExtras?.let { onHandleExtras(it) }
    }

    private fun applyStatusBar() {
        val statusBarConfig = StatusBarConfig()
        configStatusBar(statusBarConfig)
        // Modes other than FULLSCREEN and BELOW_STATE_BAR leave the system bars as they are.
        when (statusBarConfig.mode) {
            StatusBarConfig.Mode.FULLSCREEN -> {
                StatusBarUtils.fullScreen(this, null)
            }

            StatusBarConfig.Mode.BELOW_STATE_BAR -> {
                ContextCompat.getColor(this, statusBarConfig.colorRes)
                    .let { StatusBarUtils.fitSystemBar(this, it) }
            }

            else -> {}
        }
    }

    private fun initViewModel() {
        if (!::mViewModel.isInitialized) {
            // Reads the first type argument of the direct superclass, e.g. MainActivity :
            // BaseActivity<MainVM, ActivityMainBinding> gives MainVM; a non-parameterized parent
            // or a type variable falls back to BaseViewModel.
            val type: Class<VM> = javaClass.genericSuperclass.let { superClass ->
                if (superClass is ParameterizedType) {
                    superClass.actualTypeArguments[0] as? Class<VM> ?: BaseViewModel::class.java as Class<VM>
                } else {
                    BaseViewModel::class.java as Class<VM>
                }
            }
            // Scoped to this activity; the isInitialized check keeps any ViewModel a subclass
            // assigned before calling super.onCreate.
            mViewModel = ViewModelProvider(this)[type]
        }
    }

    private fun observeViewModel() {
        // Dialog show, dismiss and finish requests from the ViewModel go to the private handlers
        // below.
        mViewModel.events.let { ev ->
            ev.showDialogEvent.observe(this) { message ->
                showLoadingDialog(this, message)
            }
            ev.dismissDialogEvent.observe(this) {
                dismissLoadingDialog(this, it)
            }
            ev.finishEvent.observe(this) {
                onFinishRequested(this, it)
            }

        }
    }

    /**
     * 加载View绑定
     */
    fun bindLoadingView(view: View, listener: LoadingCallback) {
        // Only the first call creates the manager, so later calls keep the first view and listener
        // but still show loading and add another page-state observer.
        if (mLoadingAndRetryManager == null) {
            mLoadingAndRetryManager = LoadingManager(view, listener)
        }
        mLoadingAndRetryManager?.showLoading()

        mViewModel.events.pageStateEvent.observe(this) { state ->
            mLoadingAndRetryManager?.apply {
                // EMPTY only dismisses the loading view; a null state or any unlisted state is
                // shown as an error.
                when(state?.loadState){
                    PageState.LoadState.LOADING -> showLoading()
                    PageState.LoadState.CONTENT -> showContent()
                    PageState.LoadState.EMPTY -> dismissLoading()
                    PageState.LoadState.ERROR -> showError(state.getError())
                    else -> showError(state.getError())
                }
            }
        }
    }

    /**
     * 初始化视图，由子类实现
     */
    abstract fun initViews(savedInstanceState: Bundle?)

    /**
     * 获取dataBinding配置，由子类实现
     */
    abstract fun getDataBindingConfig(): ActivityConfig

    //------------------------LiveData观察------------------------

    private fun showLoadingDialog(activity: BaseActivity<*, *>, message: String?) {
        // A null message falls back to the loading_dialog string.
        activity.baseFunction.show(message ?: activity.getString(StringRes.loading_dialog))
    }

    private fun dismissLoadingDialog(activity: BaseActivity<*, *>, void: Void?) {
        activity.baseFunction.dismiss()
    }

    private fun onFinishRequested(activity: BaseActivity<*, *>, void: Void?) {
        activity.finish()
    }
}
