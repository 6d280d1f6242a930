/*
 * Provides a RecyclerView adapter base that holds a list of items, inflates one layout for every
 * row and hands each row to convert for binding. Creating a holder records the context and
 * inflater and wires click listeners onto the row and its registered child ids. Each click is
 * forwarded with the holder's current adapter position, or dropped when the holder has none.
 * Listeners and child ids are read only when a holder is created, so they must be set before rows
 * are first laid out to reach every row.
 */
package com.gb.lib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * base adapter
 *
 * @param layoutId The layout resource id of each item.
 * @param list     The initial items; an empty list is used when null.
 */
abstract class BaseRecyclerAdapter<D, VH : BaseViewHolder>(private val layoutId: Int = -1, list: List<D>? = null) : RecyclerView.Adapter<VH>() {

    /**
     * Both are lateinit and assigned in createBaseViewHolder. Reading them, or context, before the
     * first holder is created throws UninitializedPropertyAccessException.
     */
    protected lateinit var mInflater: LayoutInflater
    protected lateinit var mContext: Context
    private var onItemClickListener: ((View, BaseViewHolder, Int) -> Unit)? = null
    private var onItemLongClickListener: ((View, BaseViewHolder, Int) -> Boolean)? = null
    private var onItemChildClickListener: ((View, BaseViewHolder, Int) -> Unit)? = null
    private var onItemChildLongClickListener: ((View, BaseViewHolder, Int) -> Boolean)? = null
    /**
     * These sets keep insertion order and ignore duplicates, so an id added twice is still wired
     * once per row.
     */
    private val childClickViewIds = LinkedHashSet<Int>()
    private val childLongClickViewIds = LinkedHashSet<Int>()
    /**
     * Holds the caller's list reference rather than a copy. A null constructor list starts as an
     * empty ArrayList.
     */
    protected var mData: List<D> = list ?: ArrayList()
        private set

    /**
     * The held list, mutable for owners that edit it before a notify; assigning it calls setData.
     */
    var data: MutableList<D>
        @JvmName("dataList") get() = mData as MutableList<D>
        @JvmName("replaceData") set(value) = setData(value)

    fun getData(): MutableList<D> = data

    val dataInternal: MutableList<D>
        get() = data

    /** Set with the first holder, like mContext. */
    val context: Context
        get() = mContext

    /**
     * Set the view resource ids of the item's children to response the click event.
     */
    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        for (viewId in viewIds) {
            childClickViewIds.add(viewId)
        }
    }

    /**
     * Runs once per holder, and each listener is captured at this moment, so a listener set later
     * reaches only holders created afterwards. Child ids with no matching view in the row are
     * skipped. Matching children are made clickable or long-clickable so their handlers fire.
     */
    private fun bindViewClickListener(view: View, viewHolder: BaseViewHolder) {
        onItemClickListener?.let { listener ->
            view.setOnClickListener { v -> performItemClick(listener, viewHolder, v) }
        }
        onItemLongClickListener?.let { listener ->
            view.setOnLongClickListener { v -> performItemLongClick(listener, viewHolder, v) }
        }
        onItemChildClickListener?.let { listener ->
            for (id in getChildClickViewIds()) {
                val childView = view.findViewById<View>(id)
                if (childView != null) {
                    if (!childView.isClickable) {
                        childView.isClickable = true
                    }
                    childView.setOnClickListener { v -> performChildClick(viewHolder, listener, v) }
                }
            }
        }
        onItemChildLongClickListener?.let { listener ->
            for (id in getChildLongClickViewIds()) {
                val childView = view.findViewById<View>(id)
                if (childView != null) {
                    if (!childView.isLongClickable) {
                        childView.isLongClickable = true
                    }
                    childView.setOnLongClickListener { v -> performChildLongClick(viewHolder, listener, v) }
                }
            }
        }
    }

    private fun performChildClick(viewHolder: BaseViewHolder, onItemChildClickListener: (View, BaseViewHolder, Int) -> Unit, v: View) {
        // The position is read at click time, not bind time, so a row that moved since binding
        // reports its current index.
        val position = viewHolder.adapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        onItemChildClickListener(v, viewHolder, viewHolder.adapterPosition)
    }

    private fun performChildLongClick(viewHolder: BaseViewHolder, onItemChildLongClickListener: (View, BaseViewHolder, Int) -> Boolean, v: View): Boolean {
        val position = viewHolder.adapterPosition
        return if (position == RecyclerView.NO_POSITION) {
            false
        } else onItemChildLongClickListener(v, viewHolder, viewHolder.adapterPosition)
    }

    /**
     * Every call reassigns mContext and mInflater from the parent. The row is inflated without
     * attaching because RecyclerView adds it itself.
     */
    protected fun createBaseViewHolder(layoutId: Int, parent: ViewGroup): VH {
        mContext = parent.context
        mInflater = LayoutInflater.from(mContext)
        val view = mInflater.inflate(layoutId, parent, false)
        @Suppress("UNCHECKED_CAST")
        val holder = BaseViewHolder(view) as VH
        bindViewClickListener(view, holder)
        return holder
    }

    /**
     * new data set
     *
     * @param list
     */
    fun setData(list: List<D>) {
        // Replaces the reference and rebinds every row, whatever changed.
        this.mData = list
        notifyDataSetChanged()
    }

    // A holder with no adapter position (being removed, or layout pending) reports no click.
    private fun performItemClick(onItemClickListener: (View, BaseViewHolder, Int) -> Unit, viewHolder: BaseViewHolder, view: View) {
        if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return
        onItemClickListener(view, viewHolder, viewHolder.adapterPosition)
    }

    private fun performItemLongClick(onItemLongClickListener: (View, BaseViewHolder, Int) -> Boolean, viewHolder: BaseViewHolder, view: View): Boolean {
        if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return false
        return onItemLongClickListener(view, viewHolder, viewHolder.adapterPosition)
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    open fun convert(helper: VH, item: D, position: Int) {

    }

    /**
     * Indexes mData directly, so a position outside 0 until itemCount throws
     * IndexOutOfBoundsException.
     */
    open fun getItem(position: Int): D {
        return mData[position]
    }

    /**
     * get item count
     */
    override fun getItemCount(): Int {
        return mData.size
    }

    fun getChildClickViewIds() = childClickViewIds

    fun getChildLongClickViewIds() = childLongClickViewIds

    fun setOnItemChildClickListener(onItemChildClickListener: (View, BaseViewHolder, Int) -> Unit) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    fun setOnItemClickListener(onItemClickListener: (View, BaseViewHolder, Int) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Items are read straight from mData, so edits made through data appear only after a
        // notify call.
        convert(holder, mData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createBaseViewHolder(layoutId, parent)
    }

}
