/*
 * Wraps one loading dialog for the given activity, created on first show or dismiss, and dismisses
 * it when the lifecycle it is registered on reaches ON_DESTROY, so it does not outlive that owner.
 */
package com.gb.core.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.gb.core.ui.dialog.BaseLoadDialog

class BaseFunction(activity: AppCompatActivity) : LifecycleObserver {

    private val loadDialog: BaseLoadDialog by lazy {
        BaseLoadDialog(activity)
    }

    fun dismiss() = loadDialog.dismiss()

    fun show(text: String) = loadDialog.showMessage(text, false)

    /**
     * 在Activity销毁时关闭加载对话框
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() = dismiss()
}
