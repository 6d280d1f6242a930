/*
 * Reminder dialog on BaseDialog that fills the dialog_remind layout from a RemindDialogBuilder.
 * initContent() picks which header, title and body to show from the builder fields, sets the
 * button texts and selected states, and attaches the dismiss listener. Both buttons run the
 * builder's listener first. They then dismiss only when the builder's cancelable flag is true.
 */
package com.gb.core.ui.dialog

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.teach.wypy.R.id as IdRes
import com.teach.wypy.R.layout as LayoutIds

class RemindDialog(private val remindDialogBuild: RemindDialogBuilder,private val  showCancel:Boolean, dismissAllClick:Boolean)
    : BaseDialog(remindDialogBuild.context, dismissAllClick) {

    override fun getLayoutId(): Int {
        return LayoutIds.dialog_remind
    }

    override fun initContent(view: View) {
        // The !! calls require dialog_remind to contain all five ids; otherwise initContent
        // throws.
        val ivHead: ImageView = view.findViewById(IdRes.ivHead)!!
        val tvTitle: TextView = view.findViewById(IdRes.tvTitle)!!

        val tvContent: TextView = view.findViewById(IdRes.tvContent)!!

        val tvSure: TextView = view.findViewById(IdRes.tvSure)!!
        val tvCancel: TextView = view.findViewById(IdRes.tvCancel)!!

        // The icon shows when iconRes is non-zero or headText is non-null and non-empty; with
        // iconRes 0 and headText null or empty, it is hidden.
        if (remindDialogBuild.iconRes == 0) {
            if (remindDialogBuild.headText == null || remindDialogBuild.headText!!.isEmpty()) {
                ivHead.visibility = View.GONE
            } else {
                ivHead.visibility = View.VISIBLE
                ivHead.setImageResource(remindDialogBuild.iconRes)
            }
        } else {
            ivHead.visibility = View.VISIBLE
            ivHead.setImageResource(remindDialogBuild.iconRes)
        }

        if (remindDialogBuild.content == null || remindDialogBuild.content!!.isEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = remindDialogBuild.content
        }


        // A non-empty extra is rendered as HTML and takes priority over the plain subtitle.
        if (!TextUtils.isEmpty(remindDialogBuild.extra)) {
            tvContent.text = Html.fromHtml(remindDialogBuild.extra)
        } else {
            tvContent.text = remindDialogBuild.subtitle
        }


        tvSure.text = remindDialogBuild.sureText
        tvSure.isSelected = remindDialogBuild.showSure
        tvSure.setOnClickListener { onSureClick(tvSure) }


        tvCancel.text = remindDialogBuild.cancelText
        tvCancel.isSelected = remindDialogBuild.showCancel
        // Visibility follows the constructor's showCancel, while the selected state above follows
        // the builder's showCancel.
        tvCancel.visibility = if (showCancel) View.VISIBLE else View.GONE
        tvCancel.setOnClickListener { onCancelClick(it) }
        setOnDismissListener(remindDialogBuild.dismissListener)
    }

    private fun onCancelClick(view: View?) {
        remindDialogBuild.cancelListener?.onClick(view)
        if (remindDialogBuild.cancelable) {
            dismiss()
        }
    }

    private fun onSureClick(view: View?) {
        remindDialogBuild.sureListener?.onClick(view)
        if (remindDialogBuild.cancelable) {
            dismiss()
        }
    }
}
