/*
 * Wraps a row view with a per-id cache of child lookups and chainable setters for visibility,
 * background, text and text color. Each setter finds its view through getView, which throws when
 * the id is missing. Each setter then returns this so that calls can be chained.
 */
package com.gb.lib.adapter

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views: SparseArray<View> = SparseArray()

    fun <T : View> getView(@IdRes viewId: Int): T {
        return findView(viewId) ?: throw IllegalStateException("No view found with id $viewId")
    }

    /**
     * Only hits are cached, so a missing id is searched for again on every call. The cast is
     * unchecked, so asking for the wrong view type fails only where the result is used.
     */
    fun <T : View> findView(@IdRes viewId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        var view: T? = views.get(viewId) as T?
        if (view == null) {
            view = itemView.findViewById(viewId)
            if (view != null) {
                views.put(viewId, view)
            }
        }
        return view
    }

    /**
     * GONE also frees the view's space in the layout. setVisible uses INVISIBLE instead, which
     * keeps that space.
     */
    open fun setGone(@IdRes viewId: Int, isGone: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    open fun setVisible(@IdRes viewId: Int, isVisible: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }

    open fun setBackgroundRes(@IdRes viewId: Int, @DrawableRes backgroundRes: Int): BaseViewHolder {
        getView<View>(viewId).setBackgroundResource(backgroundRes)
        return this
    }

    open fun setTextRes(@IdRes viewId: Int, @StringRes textRes: Int): BaseViewHolder {
        getView<TextView>(viewId).setText(textRes)
        return this
    }

    open fun setText(@IdRes viewId: Int, charSequence: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = charSequence
        return this
    }

    open fun setTextColor(@IdRes viewId: Int, @ColorInt color: Int): BaseViewHolder {
        getView<TextView>(viewId).setTextColor(color)
        return this
    }
}
