/*
 * Loading dialog with an animated CoolLoadingView and a message line. showMessage() stores the
 * cancel flag, shows the dialog if it is not showing, then sets the text. When the message is
 * null, the text falls back to the loading_dialog string.
 */
package com.gb.core.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.gb.core.ui.loading.CoolLoadingView
import com.teach.wypy.R.id as IdRes
import com.teach.wypy.R.layout as LayoutIds
import com.teach.wypy.R.string as StringRes
import com.teach.wypy.R.style as StyleRes
import app.runtime.AppRuntime

class BaseLoadDialog(context: Context) : Dialog(context, StyleRes.ProgressDialogTheme) {

    private var tvContent: TextView? = null
    private var coolLoadingView: CoolLoadingView? = null
    private var onBackPressedCallback: (() -> Unit)? = null
    private var cancelable = false

    fun  showMessage(message: String?, cancelable:Boolean) {
        // Stored before show() because onCreate, which reads it, runs during the first show().
        this.cancelable = cancelable
        if(!isShowing){
            show()
        }
        // Set after show(), since tvContent is only looked up in onCreate.
        tvContent?.text = message ?: AppRuntime.instance.getString(StringRes.loading_dialog)
    }

    override fun onBackPressed() {
        // invoke() returns Unit, so super runs only when no callback is set.
        onBackPressedCallback?.invoke() ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutIds.dialog_progress)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
        coolLoadingView = findViewById(IdRes.coolLoadingView)
        tvContent = findViewById(IdRes.tvContent)
    }

    override fun show() {
        super.show()
        // Stopping before starting makes a repeated show restart the animation.
        coolLoadingView?.stopAnimation()
        coolLoadingView?.startAnimation()
    }
}
