/*
 * Shows the dialog_discount layout; tapping its confirm image stores true under
 * SHOW_BUY_HINT_DIALOG in MmkvStorage, then closes the dialog.
 */
package com.gb.android.ui.mine.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.prefs.MmkvStorage
import com.gb.core.ui.dialog.BaseDialog
import com.teach.wypy.R

class DiscountDialog(context: Context) : BaseDialog(context) {

    override fun initContent(view: View) {
        // If iv_confirm is missing from the layout, ?. skips the listener, so the flag is never
        // written.
        view.findViewById<ImageView>(R.id.iv_confirm)?.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    private fun onConfirmClicked(view: View){
        MmkvStorage.putValue("SHOW_BUY_HINT_DIALOG", true)
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_discount
    }

}
