/*
 * Routes view type, layout and binding for each data item through one lazily created
 * MultiTypeDelegate, so item kinds are described there rather than in adapter overrides.
 */
package com.gb.lib.adapter.multi

import android.view.ViewGroup

import multitype.MultiTypeDelegate

import com.gb.lib.adapter.BaseRecyclerAdapter
import com.gb.lib.adapter.BaseViewHolder

abstract class BaseMultiAdapter<D> : BaseRecyclerAdapter<D, BaseViewHolder>() {

    private val delegate: MultiTypeDelegate<D> by lazy { MultiTypeDelegate<D>() }

    override fun getItemViewType(position: Int): Int {
        return if (delegate.hasMultiType()) {
            // The type comes from the item at this position in dataInternal, and
            // onCreateViewHolder turns that same type back into a layout id through the delegate.
            delegate.getViewType(dataInternal[position])
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        delegate.bind(holder, dataInternal[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(delegate.getLayoutId(viewType), parent)
    }
}
