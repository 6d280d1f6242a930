/*
 * Subclasses fill layouts and override getViewType and bind. With no layouts registered,
 * hasMultiType is false.
 */
package multitype

import android.util.SparseIntArray
import com.gb.lib.adapter.BaseViewHolder

/**
 * View types and their layouts for BaseMultiAdapter.
 */
open class MultiTypeDelegate<D> {

    /** view type -> layout id */
    protected val layouts = SparseIntArray()

    fun hasMultiType(): Boolean = layouts.size() > 0

    open fun getViewType(item: D): Int = 0

    /**
     * A view type that was never registered returns 0.
     */
    fun getLayoutId(viewType: Int): Int = layouts.get(viewType)

    open fun bind(holder: BaseViewHolder, item: D, position: Int) {}
}
