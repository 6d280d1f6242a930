/*
 * Base for centered dialogs. onCreate inflates getLayoutId(), gives it full-size params with 10dp
 * side margins, sets it as content and then calls initView(). show() and dismiss() check isShowing
 * first, so repeated calls do nothing.
 */
package com.gb.core.ui.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.teach.wypy.R.style as StyleRes

/**
 * 居中显示
 */
abstract class BaseCenterDialog constructor(context: Context, theme: Int = StyleRes.full_dialog) :
    AlertDialog(context, theme) {
    abstract fun getLayoutId(): Int
    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.leftMargin = dpToPx(10f)
        layoutParams.rightMargin = dpToPx(10f)
        // The view is inflated with a null parent, so the layout root brings no params of its own
        // and the margin params are set by hand.
        val view = layoutInflater.inflate(getLayoutId(), null)
        view.layoutParams = layoutParams
        setContentView(view)
        //清除不可获取焦点标志，让输入法可以弹出
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        initView()
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; for example, 10dp
     * at density 2.75 gives 27.5, which is returned as 27.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.getResources().getDisplayMetrics()
        ).toInt()
    }

    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }

    override fun show() {
        if (!isShowing) {
            super.show()
        }
    }


}
