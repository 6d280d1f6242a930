/*
 * Holds the bindable state of the web title bar: title text, icons, bar colour and whether the
 * back, share and close buttons show. Callers set it up through chained setters that each return
 * the same instance. The three click listeners pass taps to the stored back, share and close
 * callbacks. applyConfig can later overwrite button visibility from a configuration the page
 * supplies.
 */
package com.gb.android.ui.web

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.gb.android.model.WebTitleBarConfig
import com.gb.core.base.viewmodel.BaseViewModel
import com.teach.wypy.R
import app.runtime.AppRuntime

class TitleBarWebVM : BaseViewModel() {
    /**
     * Drawables and colours are resolved against the application context from AppRuntime rather
     * than against an activity.
     */
    private val application = AppRuntime.instance.application

    val title: ObservableField<String> = ObservableField("")
    private val subtitle: ObservableField<String> = ObservableField("")
    private val actionVisibility: ObservableInt = ObservableInt(View.GONE)
    val backVisibility: ObservableInt = ObservableInt(View.VISIBLE)
    val closeVisibility: ObservableInt = ObservableInt(View.GONE)
    val shareVisibility: ObservableInt = ObservableInt(View.GONE)
    var shareIcon : ObservableField<Drawable?> = ObservableField()
    var backIcon : ObservableField<Drawable?> = ObservableField(ContextCompat.getDrawable(application, R.drawable.ic_back_grey))
    var barColor : ObservableField<Int> = ObservableField(ContextCompat.getColor(application, R.color.title_bar_color))
    /**
     * Each callback stays null until a setter supplies it; a null back callback changes how back
     * taps are handled, as handleBackClick shows.
     */
    private var backAction: ((View) -> Unit)? = null
    private var shareAction: ((View) -> Unit)? = null
    private var closeAction: ((View) -> Unit)? = null
    val self: TitleBarWebVM = this

    /**
     * Each listener is created once per view model so layouts can bind to it directly; each one
     * hands the tap to a handler that checks the matching callback.
     */
    val backClickListener: View.OnClickListener =
        View.OnClickListener { v -> handleBackClick(this@TitleBarWebVM, v) }

    val shareClickListener: View.OnClickListener =
        View.OnClickListener { v -> handleShareClick(this@TitleBarWebVM, v) }

    val closeClickListener: View.OnClickListener =
        View.OnClickListener { v -> handleCloseClick(this@TitleBarWebVM, v) }

    private fun handleCloseClick(self: TitleBarWebVM, v: View) {
        if (self.closeAction != null) {
            this.closeAction!!.invoke(v)
        }
    }

    private fun handleShareClick(self: TitleBarWebVM, v: View) {
        self.shareAction?.invoke(v)
    }

    fun applyConfig(config: WebTitleBarConfig) {
        // A hidden share or back button uses INVISIBLE and keeps its layout space, while a hidden
        // close button uses GONE and frees it.
        shareVisibility.set(if (config.showShareButton()) View.VISIBLE else View.INVISIBLE)
        backVisibility.set(if (config.showBackButton()) View.VISIBLE else View.INVISIBLE)
        closeVisibility.set(if (config.showClose()) View.VISIBLE else View.GONE)
    }

    /**
     * When no back callback is registered, the tap falls through to notifyRefresh from the base
     * view model instead of being dropped.
     */
    private fun handleBackClick(self: TitleBarWebVM, v: View) {
        if (self.backAction != null) {
            this.backAction!!.invoke(v)
        } else {
            notifyRefresh()
        }
    }

    fun setShareAction(listener: (View) -> Unit): TitleBarWebVM {
        this.shareAction = listener
        return this
    }

    fun setTitle(text: String): TitleBarWebVM {
        this.title.set(text)
        return this
    }

    fun setBackAction(listener: (View) -> Unit): TitleBarWebVM {
        this.backAction = listener
        return this
    }

    fun setShareIcon(res : Int) : TitleBarWebVM {
        this.shareIcon.set(ContextCompat.getDrawable(application, res))
        return this
    }

    fun setShareVisibility(visibility : Int) : TitleBarWebVM {
        this.shareVisibility.set(visibility)
        return this
    }
}
