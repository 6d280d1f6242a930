/*
 * Collects a RemindDialog's texts, icon, listeners and cancelability through chained setters. A
 * show method then builds the dialog from this builder and shows it. The three show methods differ
 * only in the two flags they pass to RemindDialog along with the builder. Each show method returns
 * the dialog it has already shown, so the caller can dismiss it later.
 */
package com.gb.core.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Settings for a [RemindDialog].
 */
class RemindDialogBuilder private constructor(val context: Context) {

    var iconRes: Int = 0
        private set
    var headText: String? = null
        private set
    var content: String? = null
        private set
    var extra: String? = null
        private set
    var subtitle: CharSequence? = null
        private set
    /**
     * Default labels of the confirm and cancel buttons, replaced by setSureText and setCancelText.
     */
    var sureText: String = "确定"
        private set
    var cancelText: String = "取消"
        private set
    val showSure = true
    val showCancel = false
    var sureListener: View.OnClickListener? = null
        private set
    var cancelListener: View.OnClickListener? = null
        private set
    var dismissListener: DialogInterface.OnDismissListener? = null
        private set
    /**
     * Handed to the dialog with the rest of the builder; see setCancelable.
     */
    var cancelable = true
        private set

    /**
     * Each setter stores its value and returns this builder, so calls can be chained before a show
     * method.
     */
    fun setIconRes(@DrawableRes iconRes: Int) = apply { this.iconRes = iconRes }

    fun setContent(content: String?) = apply { this.content = content }

    fun setSubtitle(subtitle: CharSequence?) = apply { this.subtitle = subtitle }

    /**
     * Resolves the string at once with the builder's context, so the id must name a string
     * resource.
     */
    fun setSubtitleRes(@StringRes subtitleRes: Int) = apply { this.subtitle = context.getString(subtitleRes) }

    fun setSureText(sureText: String) = apply { this.sureText = sureText }

    fun setCancelText(cancelText: String) = apply { this.cancelText = cancelText }

    fun setCancelListener(listener: View.OnClickListener?) = apply { this.cancelListener = listener }

    fun setSureListener(listener: View.OnClickListener?) = apply { this.sureListener = listener }

    /** When false a button click leaves the dialog open. */
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    /** Two buttons; a tap outside does not close it. */
    fun show() = RemindDialog(this, true, false).also { it.show() }

    /** One button; a tap outside closes it. */
    fun showCancelableOutside() = RemindDialog(this, false, true).also { it.show() }

    /** One button; a tap outside does not close it. */
    fun showNonCancelable() = RemindDialog(this, false, false).also { it.show() }

    companion object {
        /**
         * The context is taken as non-null; passing null throws a NullPointerException here.
         */
        fun create(context: Context?) = RemindDialogBuilder(context!!)
    }
}
