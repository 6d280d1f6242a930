/*
 * Base for dialogs that sit at the bottom of the screen. onCreate sets the subclass's
 * getLayoutId() layout and pins the window to the bottom-left at full width and content height.
 * Only then does it call initView(), so subclasses can look up their views there.
 */
package com.gb.core.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.teach.wypy.R.style as StyleRes

abstract class BaseBottomDialog constructor(context: Context, theme: Int = StyleRes.BottomDialogStyle) :
    AlertDialog(context, theme) {
    abstract fun getLayoutId(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.setGravity(Gravity.BOTTOM or Gravity.LEFT)
        //这里设置显示的位置和宽高
        val lp = window?.getAttributes()
        lp?.x = 0
        lp?.y = 0
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setAttributes(lp)
        initView()
    }

    abstract fun initView()
}
