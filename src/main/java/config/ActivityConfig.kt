/*
 * Holds a layout id or a content View, plus binding variables keyed by id; addBindingParam returns
 * this for chaining.
 */
package config

import android.util.SparseArray
import android.view.View

/**
 * DataBinding配置：布局id（优先）或直接给出的内容View，以及要绑定的变量
 */
class ActivityConfig(val layoutRes: Int?, val contentView: View? = null) {

    /** Keys are binding variable ids. */
    val bindingVariables = SparseArray<Any?>()

    fun addBindingParam(variableId: Int, value: Any?): ActivityConfig {
        // A later value for the same id replaces the earlier one.
        bindingVariables.put(variableId, value)
        return this
    }
}
