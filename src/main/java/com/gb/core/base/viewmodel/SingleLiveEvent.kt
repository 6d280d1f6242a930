/*
 * A LiveData that delivers each value once. Setting a value raises a pending flag, and the wrapped
 * observer clears it before forwarding, so only the first observer to run sees that value.
 */
package com.gb.core.base.viewmodel

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 针对事件管理而定制的 LiveData，每次设置的值只会通知一个订阅者一次
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.d(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, Observer {
            //确保只会有一个订阅被通知
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }


    @MainThread
    override fun setValue(t: T?) {
        // The flag must be raised before super.setValue, which dispatches to active observers
        // right away. postValue also ends up in this override.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * 等同于以 null 调用[MutableLiveData.setValue]方法
     */
    @MainThread
    fun call() {
        // This goes through the overridden setValue, so observers get null once; it is used for
        // Void events.
        value = null
    }
}
