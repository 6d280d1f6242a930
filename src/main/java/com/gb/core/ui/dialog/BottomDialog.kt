/*
 * Bottom dialog on the dialog_base_bottom layout whose tvCancel view closes it. It passes theme 0
 * to the base instead of the BottomDialogStyle default.
 */
package com.gb.core.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.teach.wypy.R.id as IdRes
import com.teach.wypy.R.layout as LayoutIds

class BottomDialog  constructor(context: Context) : BaseBottomDialog(context,0) {

    override fun initView() {
        findViewById<TextView>(IdRes.tvCancel)?.setOnClickListener{
              onCancelClick(this, it)
          }
        val llContent=findViewById<LinearLayout>(IdRes.llContent)
    }

    /**
     * Closes the dialog it is given, which here is always this one.
     */
    private  fun onCancelClick(dialog: BottomDialog, view: View?) {
            dialog.dismiss()
    }

    override fun getLayoutId(): Int {
          return LayoutIds.dialog_base_bottom
    }


}
