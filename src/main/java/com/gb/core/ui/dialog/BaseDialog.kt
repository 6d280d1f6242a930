/*
 * Base for centered dialogs that wrap the subclass layout in the shared dialog_base_default frame.
 * The subclass view goes into the frame's dialogContent layout, and the whole frame becomes the
 * dialog content. The window is sized to full width and content height with half dimming.
 * initContent() then receives the content layout. Taps on the outer dialogAll view dismiss the
 * dialog when dismissOnOutsideClick is true.
 */
package com.gb.core.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.teach.wypy.R.id as IdRes
import com.teach.wypy.R.layout as LayoutIds
import com.teach.wypy.R.style as StyleRes

abstract class BaseDialog  constructor( private val mContext: Context,private  val dismissOnOutsideClick:Boolean=true, theme: Int =StyleRes.full_dialog) :
    AlertDialog(mContext,theme),View.OnClickListener{


    abstract  fun getLayoutId():Int
    override fun onCreate(savedInstanceState: Bundle?) {
        //标题
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val container=layoutInflater.inflate(getLayoutId(),null)
        val frameView=layoutInflater.inflate(LayoutIds.dialog_base_default,null)
        val viewOutSide=frameView.findViewById<View>(IdRes.dialogAll)
        viewOutSide?.setOnClickListener(this)
        val contentLayout=frameView.findViewById<LinearLayout>(IdRes.dialogContent)
        // Giving the content its own click listener keeps taps inside it from reaching the outer
        // view, and onClick ignores its id.
        contentLayout?.setOnClickListener(this)
        contentLayout?.addView(container,params)
        setContentView(frameView,params)
        // The back key and the system's outside touch no longer cancel the dialog; outside
        // dismissal is left to the frame click handler.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        //设置屏幕显示效果
        val windowParams=this.window?.attributes
        windowParams?.gravity= android.view.Gravity.CENTER
        windowParams?.width= android.view.WindowManager.LayoutParams.MATCH_PARENT
        windowParams?.height= android.view.WindowManager.LayoutParams.WRAP_CONTENT
        windowParams?.alpha=1.0f
        windowParams?.dimAmount=0.5f
        window?.setAttributes(windowParams)
        initContent(contentLayout)
    }

    open fun initContent(view: View) {

    }


    override fun onClick(v: View) {
        if (v.id==IdRes.dialogAll) {
            if (dismissOnOutsideClick) {
                dismiss()
            }
        }
    }

}
