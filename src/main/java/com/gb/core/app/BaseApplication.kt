/*
 * Gives the application one ViewModelStore, created after AppRuntime is set up, so ViewModels can
 * be shared app-wide; getViewModelStore must not be called before onCreate.
 */
package com.gb.core.app

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.runtime.AppRuntime

open class BaseApplication : Application(), ViewModelStoreOwner {
    private lateinit var mAppViewModelStore: ViewModelStore

    override fun onCreate() {
        super.onCreate()
        AppRuntime.init(this)
        mAppViewModelStore = ViewModelStore()
    }

    override fun getViewModelStore(): ViewModelStore = mAppViewModelStore
}
