/*
 * Merges hide/show, ViewPager user-visible hints, pause/resume and the parent's visibility into
 * one visible flag. Each change calls onVisible or onInvisible, and the first visible state after
 * each view is created also calls lazyLoad. That first visible state is posted to a main-thread
 * handler; the pending post is cancelled on pause and retried on resume. Changes are forwarded to
 * lazy child fragments unless notifyChildren was cleared for one dispatch, and two flags survive
 * recreation through the saved state.
 */
package com.gb.core.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.gb.core.base.viewmodel.BaseViewModel

/**
 * 懒加载Fragment功能基类
 *
 * 1. Fragment首次可见的时候，由[lazyLoad]方法回调
 * 2. 新增[onVisible]方法，用户视图可见的时候会回调该方法
 * 3. 新增[onInvisible]方法，用户视图不可见的时候会回调该方法
 * 4. 面对嵌套Fragment的情况，支持了父容器是BaseLazyLoadFragment的情况，同时也兼容了父容器中不是懒加载fragment的情况
 *
 */
abstract class BaseLazyLoadFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseFragment<VM, DB>() {

    /**
     * 是否第一次加载懒加载的事件
     */
    private var firstVisit = true
    /**
     * The last dispatched visibility; parent fragments read it through isVisibleState.
     */
    private var visible = false
    /**
     * 是否向子Fragment分发可见和不可见事件
     */
    private var notifyChildren = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //兼容使用ViewPager出现
        if (!compatReplace && tag != null && tag!!.startsWith("android:switcher:")) {
            return
        }

        if (compatReplace) {
            //只在第一次调用时重置
            compatReplace = false
        }
        tryLoadData()
    }

    /**
     * 是否是兼容模式的replace方法
     */
    private var compatReplace = true
    private val compatReplaceKey = "fragmentation_compat_replace"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            invisibleWhenLeaveSaved = it.getBoolean(invisibleWhenLeaveKey)
            compatReplace = it.getBoolean(compatReplaceKey)
        }
    }

    override fun onDestroyView() {
        // A new view therefore gets a fresh lazyLoad.
        firstVisit = true
        super.onDestroyView()
    }

    /**
     * hide状态改变的时候，及时调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding dispatches invisible at once, while showing posts a load, which
        // dispatchVisibility drops if the fragment is already visible.
        if (hidden) {
            dispatchUserVisible(false)
        } else {
            postLazyLoad()
        }
    }

    // 用于onResume，根据是否处于某种场景，来确定是否调用lazyLoad方法
    private var pendingResumeLoad = false

    override fun onPause() {
        super.onPause()
        // 属于待加载状态
        if (pendingRunnable != null) {
            //取消待运行
            handler?.removeCallbacks(pendingRunnable!!)
            pendingResumeLoad = true
            return
        }

        //可见状态下离开时，分发不可见事件
        if (visible && isFragmentVisible(this)) {
            notifyChildren = false
            invisibleWhenLeaveSaved = false
            dispatchVisibility(false)
        } else {
            invisibleWhenLeaveSaved = true
        }
    }

    override fun onResume() {
        super.onResume()
        // After the first visit, visibility is restored only if the fragment was visible when it
        // paused.
        if (!firstVisit) {
            //离开前处于可见状态时，重新分发可见事件
            if (!visible && !invisibleWhenLeaveSaved && isFragmentVisible(this)) {
                notifyChildren = false
                dispatchVisibility(true)
            }
            return
        }
        // Before the first visit, only a load cancelled in onPause is retried.
        if (!pendingResumeLoad) {
            return
        }
        pendingResumeLoad = false
        tryLoadData()
    }

    /**
     * 离开时是否处于不可见状态，在重建时恢复
     */
    private var invisibleWhenLeaveSaved = false
    private val invisibleWhenLeaveKey = "fragmentation_invisible_when_leave"
    override fun onSaveInstanceState(outState: Bundle) {
        // Both flags are read back in onCreate, so a recreated fragment remembers whether it was
        // invisible when left.
        outState.putBoolean(invisibleWhenLeaveKey, invisibleWhenLeaveSaved)
        outState.putBoolean(compatReplaceKey, compatReplace)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hint changes are ignored while the fragment is not resumed, except a true hint that
        // arrives before the fragment is added.
        if (!isResumed && (isAdded || !isVisibleToUser)) {
            return
        }
        //如果上次用户不可见，这次用户可见，则置为可见状态
        if (!visible && isVisibleToUser) {
            dispatchUserVisible(true)
        } else if (visible && !isVisibleToUser) {
            //如果上次用户可见，这次用户不可见，则置为不可见状态
            dispatchVisibility(false)
        }
    }

    private fun dispatchUserVisible(state: Boolean) {
        // Before the first visit only becoming visible matters, and it is posted rather than run
        // inline; afterwards each state goes straight to dispatchVisibility.
        if (firstVisit) {
            if (state) {
                //发送一个Runnable，标识即将要加载数据了
                postLazyLoad()
            } else {
                return
            }
        } else {
            dispatchVisibility(state)
        }
    }

    private var pendingRunnable: Runnable? = null
    private fun postLazyLoad() {
        // The runnable clears pendingRunnable when it runs, so a non-null value means a first load
        // is still queued.
        val runnable = Runnable {
            pendingRunnable = null
            dispatchVisibility(true)
        }
        pendingRunnable = runnable
        handler?.post(runnable)
    }

    /**
     * 懒加载调用方法，实际用户执行的方法
     */
    abstract fun lazyLoad()

    /**
     * 尝试去触发[lazyLoad]方法, 用于[onActivityCreated]中重新检测触发懒加载
     */
    private fun tryLoadData() {
        // Loads only when the fragment was not left invisible, is not hidden, has a true hint, and
        // any parent is neither hidden nor hinted away.
        if (invisibleWhenLeaveSaved || isHidden || !userVisibleHint) {
            return
        }

        if (parentFragment != null && !isFragmentVisible(requireParentFragment())) {
            return
        }

        // The children are skipped for this one dispatch.
        notifyChildren = false
        dispatchUserVisible(true)
    }

    /**
     * 分发用户可见事件
     * @param visible 是否可见
     */
    private fun dispatchVisibility(visible: Boolean) {
        //当用户可见的时候，并且父控件是不可见的时候
        if (visible && isParentInvisible()) {
            return
        }

        //避免重复调用
        if (this.visible == visible) {
            // Repeated states are dropped, and notifyChildren is reset so a skipped child dispatch
            // does not linger.
            notifyChildren = true
            return
        }

        this.visible = visible
        // Becoming visible calls onVisible, then lazyLoad once per view, then the children;
        // becoming invisible notifies the children before onInvisible.
        if (visible) {
            if (handlePendingVisibility()) {
                return
            }
            onVisible()
            if (firstVisit) {
                firstVisit = false
                lazyLoad()
            }
            dispatchToChildren(true)
        } else {
            dispatchToChildren(false)
            onInvisible()
        }
    }

    private fun isParentInvisible(): Boolean {
        val parentFragment = parentFragment
        // A lazy parent is judged by its dispatched flag and any other parent by
        // Fragment.isVisible; having no parent counts as visible.
        if (parentFragment is BaseLazyLoadFragment<*, *>) {
            //父容器不可见
            return !parentFragment.isVisibleState
        }
        return parentFragment != null && !parentFragment.isVisible
    }

    /**
     * Fragment尚未添加时，撤销本次可见状态的变更
     */
    private fun handlePendingVisibility(): Boolean {
        // Flips visible back when the fragment is not added, undoing the change so the caller
        // returns early.
        if (!isAdded) {
            visible = !visible
            return true
        }
        return false
    }

    /**
     * 通知内嵌的Fragment可见和不可见事件分发
     * @param visible 是否可见
     */
    private fun dispatchToChildren(visible: Boolean) {
        // A cleared flag suppresses exactly one child dispatch and is then set again.
        if (!notifyChildren) {
            notifyChildren = true
            return
        }
        if (handlePendingVisibility()) return
        val fragments = childFragmentManager.fragments
        if (fragments.isEmpty()) {
            return
        }

        for (fragment in fragments) {
            if (fragment is BaseLazyLoadFragment<*, *>) {
                //非hidden状态下，我们才会管相关可见不可见事件分发事件
                if (!fragment.isHidden && fragment.userVisibleHint) {
                    fragment.dispatchVisibility(visible)
                }
            }
        }
    }

    /**
     * 子类进行重写onVisible
     */
    open fun onVisible() {}

    /**
     * 子类进行重写onInvisible
     */
    open fun onInvisible() {}

    /**
     * Created on first use on the main looper and reused for every post.
     */
    private var scheduler: Handler? = null
    private val handler: Handler?
        get() {
            if (scheduler == null) {
                scheduler = Handler(Looper.getMainLooper())
            }
            return scheduler
        }

    /**
     * 当前Fragment是否可见
     */
    private fun isFragmentVisible(fragment: Fragment): Boolean {
        // Checks only hidden and the user-visible hint, not whether the fragment is added or
        // resumed.
        return !fragment.isHidden && fragment.userVisibleHint
    }

    private val isVisibleState: Boolean
        get() = visible
}
