/*
 * Centered dialog showing the dialog_tips_wx layout, whose confirm_btn only closes it; nothing is
 * stored or passed back to the caller.
 */
package com.gb.android.ui.mine.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import com.gb.core.ui.dialog.BaseCenterDialog
import com.teach.wypy.R

class TipsWxPayDialog(context: Context) : BaseCenterDialog(context) {

    override fun initView() {
        // If confirm_btn is absent, ?. skips attaching the listener.
        findViewById<Button>(R.id.confirm_btn)?.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    private fun onConfirmClicked(view: View){
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_tips_wx
    }

}
