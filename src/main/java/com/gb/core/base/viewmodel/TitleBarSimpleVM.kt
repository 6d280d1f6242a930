/*
 * Holds bindable state for a simple title bar: title, right-side text, back icon, visibility flags
 * and colors, plus click listeners a layout can bind to. Colors and the back icon are resolved
 * from resources once, when the view model is built. The left click finishes the page through the
 * inherited finishEvent unless a left handler is set. The right and center clicks only forward to
 * their handlers. setTitle and setBarColor return the instance, so calls can be chained.
 */
package com.gb.core.base.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.teach.wypy.R.color as ColorRes
import com.teach.wypy.R.drawable as DrawableRes
import app.runtime.AppRuntime

/**
 * 简单的TitleBar
 */
open class TitleBarSimpleVM : BaseViewModel() {
    private val application: Application = AppRuntime.instance.application
    val self=this

    /**
     * TitleBar标题
     */
    val title = ObservableField<String>("")
    val titleColor = ObservableField<Int>(ContextCompat.getColor(application, ColorRes.title_center_color))
    val titleDrawable= ObservableField<Drawable>()

    val rightText = ObservableField<String>("")
    val rightColor = ObservableField<Int>(ContextCompat.getColor(application, ColorRes.title_right_color))
    val rightVisibility= ObservableInt(View.VISIBLE)

    val backIcon = ObservableField<Drawable>(ContextCompat.getDrawable(application, DrawableRes.ic_back_grey))
    val leftVisibility= ObservableInt(View.VISIBLE)

    val barColor = ObservableField<Int>(ContextCompat.getColor(application, ColorRes.title_bar_color))
    /**
     * Takes a color resource id, not a color value, and resolves it against the application before
     * storing it.
     */
    fun setBarColor(color: Int):TitleBarSimpleVM{
        barColor.set(ContextCompat.getColor(application, color))
        return this
    }

    /**
     * These handlers stay null until assigned, and each listener below reads its handler at click
     * time.
     */
    private var leftClickHandler:((v: View)-> Unit)?=null

    private var rightClickHandler:((v: View) -> Unit)?=null

    private var centerClickHandler:((v: View)-> Unit)?=null

    val leftClick: View.OnClickListener = View.OnClickListener {
        // invoke returns Unit, which is never null, so the page is finished only when no left
        // handler is set.
        leftClickHandler?.invoke(it)?: events.finishEvent.call()
    }

    val rightClick: View.OnClickListener = View.OnClickListener {
        rightClickHandler?.invoke(it)
    }

    val centerClick: View.OnClickListener = View.OnClickListener {centerClickHandler?.invoke(it)}
    fun setTitle(title: String): TitleBarSimpleVM{
        this.title.set(title)
        return this
    }

}
