/*
 * Fixes the holder type to BaseViewHolder, so subclasses supply only the item type.
 */
package com.gb.lib.adapter

abstract class BaseSingleAdapter<D>(layoutId: Int, list: List<D>? = null) : BaseRecyclerAdapter<D, BaseViewHolder>(layoutId, list) {

}
