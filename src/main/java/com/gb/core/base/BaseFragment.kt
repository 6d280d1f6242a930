/*
 * Provides a generic base fragment that keeps its host activity from attach to detach, builds its
 * ViewModel from the subclass's first type argument, and inflates its view from the subclass's
 * data-binding config. onCreateView handles arguments and the ViewModel before inflating.
 * onViewCreated then wires the dialog and finish events before calling initView.
 */
package com.gb.core.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.gb.core.base.viewmodel.BaseViewModel
import com.teach.wypy.R.string as StringRes
import app.runtime.AppRuntime
import config.ActivityConfig
import app.prefs.Preconditions
import java.lang.reflect.ParameterizedType

/**
 * 功能Fragment基类，处理UI操作
 *
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM
    lateinit var mBinding: DB
    val viewModel: VM
        get() = mViewModel
    val binding: DB
        get() = mBinding

    /**
     * Non-null only between onAttach and onDetach.
     */
    private var hostActivity: AppCompatActivity? = null
    private val baseFunction: BaseFunction by lazy {
        // Needs an attached host, since first use after onDetach fails the !! check; it observes
        // the fragment's lifecycle, so the dialog is dismissed when the fragment is destroyed.
        BaseFunction(hostActivity!!).also { lifecycle.addObserver(it) }
    }

    /**
     * This private field shadows the Fragment arguments property inside this class, so
     * getArguments() is called explicitly to read the real bundle.
     */
    private var arguments: Bundle? = null

    //------------------------生命周期------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 保存宿主Activity
        this.hostActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initExtras runs before the ViewModel is created, so it must not read mViewModel.
        initArguments(savedInstanceState)
        initViewModel()
        val config = getDataBindingConfig()
        return if (config.layoutRes != null) {
            // attachToParent is false because the fragment manager adds the returned view to the
            // container itself.
            mBinding = DataBindingUtil.inflate(inflater, config.layoutRes!!, container, false)
            mBinding.lifecycleOwner = this

            // 绑定DataBinding变量
            val variables = config.bindingVariables
            for (i in 0 until variables.size()) {
                mBinding.setVariable(variables.keyAt(i), variables.valueAt(i))
            }
            mBinding.root
        } else {
            // Without a layout resource the config must supply a contentView, which then becomes
            // the fragment's view.
            Preconditions.requireNonNull(config.contentView)
            config.contentView
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.hostActivity = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are tied to viewLifecycleOwner, matching the view that initView sets up next.
        observeViewModel()
        initView(view, savedInstanceState)
    }

    /**
     * 配置extras钩子方法
     */
    open fun initExtras(extras: Bundle?) {

    }

    /**
     * 初始化视图，由子类实现
     */
    abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * 获取dataBinding配置，由子类实现
     */
    abstract fun getDataBindingConfig(): ActivityConfig

    //------------------------初始化------------------------

    private fun initViewModel() {
        if (!::mViewModel.isInitialized) {
            val type: Class<VM> = javaClass.genericSuperclass.let { superClass ->
                if (superClass is ParameterizedType) {
                    superClass.actualTypeArguments[0] as? Class<VM> ?: BaseViewModel::class.java as Class<VM>
                } else {
                    BaseViewModel::class.java as Class<VM>
                }
            }
            // Scoped to this fragment, not the host activity, so sibling fragments do not share
            // it.
            mViewModel = ViewModelProvider(this)[type]
        }
    }

    private fun initArguments(savedInstanceState: Bundle?) {
        arguments = arguments ?: getArguments()
        arguments?.let { initExtras(it) }
    }

    private fun observeViewModel() {
        mViewModel.events.showDialogEvent.observe(viewLifecycleOwner) {
            showLoadingDialog(this, it)
        }
        mViewModel.events.dismissDialogEvent.observe(viewLifecycleOwner) {
            dismissLoadingDialog(this, it)
        }
        mViewModel.events.finishEvent.observe(viewLifecycleOwner) {
            finishHostActivity(this, it)
        }
    }

    //------------------------LiveData观察------------------------

    private fun showLoadingDialog(fragment: BaseFragment<*, *>, message: String?) {
        // A null message falls back to the loading_dialog string.
        fragment.baseFunction.show(
            message ?: AppRuntime.instance.getString(StringRes.loading_dialog)
        )
    }

    private fun dismissLoadingDialog(fragment: BaseFragment<*, *>, void: Void?) {
        fragment.baseFunction.dismiss()
    }

    private fun finishHostActivity(fragment: BaseFragment<*, *>, void: Void?) {
        // Does nothing once detached, since hostActivity is then null.
        fragment.hostActivity?.finish()
    }

    fun getHostActivity(): AppCompatActivity? = this.hostActivity
}
