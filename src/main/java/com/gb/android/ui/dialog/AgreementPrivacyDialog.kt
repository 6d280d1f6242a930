/*
 * Presents an agreement notice in a dialog that the back key and outside taps cannot close, with
 * two colored, tappable ranges that each open a web page through the router. initContent looks up
 * the views, builds the span text and wires the four buttons. The cancel button hides the content
 * panel and shows a second panel. From that panel, "look again" swaps back and exit calls the
 * listener's onExit. Only the sure button both calls onAgree and dismisses the dialog. Exit leaves
 * the dialog open for the listener to handle.
 */
package com.gb.android.ui.dialog

import app.config.AppConfig
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gb.android.model.WebData
import com.gb.android.ui.web.WebActivity
import com.gb.core.ui.dialog.BaseDialog
import com.gb.lib.widget.banner.listener.RepeatClickListener
import com.teach.wypy.R
import app.misc.PadDetector
import app.misc.RouterNavigator
import app.runtime.AppRuntime

/** 隐私协议对话框 */
class AgreementPrivacyDialog(context: Context, private val listener: AgreementListener) : BaseDialog(context, PadDetector.isPad(context)) {
    /** 隐私协议回调 */
    interface AgreementListener {
        fun onAgree()
        fun onExit()
    }

    private var contentView: TextView? = null

    override fun getLayoutId(): Int = R.layout.dialog_agreement_privacy

    override fun initContent(view: View) {
        val againPanel: LinearLayout = view.findViewById(R.id.llAgain)
        val contentPanel: LinearLayout = view.findViewById(R.id.llContent)
        contentView = view.findViewById(R.id.tvContent)
        val ensure: TextView = view.findViewById(R.id.tvSure)
        val close: TextView = view.findViewById(R.id.tvCancel)
        val lookAgain: TextView = view.findViewById(R.id.tvLookAgain)
        val exit: TextView = view.findViewById(R.id.tvExit)
        // With both cancel paths off, the dialog can only be left through the buttons wired below.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        setupContentText()
        close.setOnClickListener { showAgainPanel(contentPanel, againPanel, it) }
        lookAgain.setOnClickListener { showContentPanel(contentPanel, againPanel, it) }
        exit.setOnClickListener { onExitClick(it) }
        ensure.setOnClickListener { onSureClick(it) }
    }

    private fun setupContentText() {
        val prefix = AppRuntime.resources().getString(R.string.dialog_agreement_content_one)
        val user = AppRuntime.resources().getString(R.string.dialog_agreement_content_two)
        val slice = AppRuntime.resources().getString(R.string.dialog_agreement_content_three)
        val privacy = AppRuntime.resources().getString(R.string.dialog_agreement_content_four)
        val line = AppRuntime.resources().getString(R.string.dialog_agreement_content_five)

        // The offsets follow the order of the append calls below, so the two must change together.
        // For example, lengths 10, 6, 1, 6 give the user range 10–16 and the privacy range 17–23,
        // with the slice text between them left plain.
        val userStart = prefix.length
        val userEnd = userStart + user.length
        val privacyStart = userEnd + slice.length
        val privacyEnd = privacyStart + privacy.length
        val content = StringBuffer(prefix)
                .append(user)
                .append(slice)
                .append(privacy)
                .append(line).toString()
        val spanString = SpannableStringBuilder(content)
        // Each span object opens one page; the link text itself is taken from the string
        // resources, not from the URL.
        val userClick = object : RepeatClickListener() {
            override fun notRepeatClick(widget: View) {
                val data = WebData.newInstance(AppConfig.userAgreementUrl())
                RouterNavigator.navigate(context, "/app/WebActivity", WebActivity.createArguments(data))
            }
        }
        // The click span and the color span for each range share exact start and end offsets.
        spanString.setSpan(userClick, userStart, userEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val privacyClick = object : RepeatClickListener() {
            override fun notRepeatClick(widget: View) {
                val data = WebData.newInstance(AppConfig.privacyUrl())
                RouterNavigator.navigate(context, "/app/WebActivity", WebActivity.createArguments(data))
            }
        }
        spanString.setSpan(privacyClick, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_FAC842)), userStart, userEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_FAC842)), privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        contentView?.text = spanString
        // The transparent highlight stops a colored background flashing over a link while it is
        // pressed.
        contentView?.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        // The spans only receive taps once this movement method is installed on the TextView.
        contentView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * These two helpers toggle visibility, so exactly one of the two panels is shown at a time.
     */
    private fun showAgainPanel(contentPanel: LinearLayout, againPanel: LinearLayout, view: View) {
        contentPanel.visibility = View.GONE
        againPanel.visibility = View.VISIBLE
    }

    private fun showContentPanel(contentPanel: LinearLayout, againPanel: LinearLayout, view: View) {
        contentPanel.visibility = View.VISIBLE
        againPanel.visibility = View.GONE
    }

    private fun onExitClick(view: View) {
        listener.onExit()
    }

    /**
     * The listener is notified before the dialog is dismissed.
     */
    private fun onSureClick(view: View) {
        listener.onAgree()
        dismiss()
    }

    companion object {
        /**
         * 显示协议对话框
         * @param listener 回调类
         */
        fun show(context: Context, listener: AgreementListener): AgreementPrivacyDialog {
            // The dialog is shown immediately; the returned instance lets the caller dismiss it
            // later.
            val dialog = AgreementPrivacyDialog(context, listener)
            dialog.show()
            return dialog
        }
    }
}
