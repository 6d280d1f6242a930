/*
 * Thin generic base over BaseActivity for the app's screens; its onCreate only delegates to the
 * superclass.
 */
package com.gb.android.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.gb.core.base.BaseActivity
import com.gb.core.base.viewmodel.BaseViewModel

abstract class CommonActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseActivity<VM, DB>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
