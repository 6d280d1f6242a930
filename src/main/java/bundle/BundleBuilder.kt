/*
 * Wraps one Bundle. The typed puts write straight into it, and put picks the typed method from the
 * value's run-time class. build returns that same Bundle, so puts made after build still change
 * it.
 */
package bundle

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Fluent builder for the arguments of activities and fragments.
 */
class BundleBuilder private constructor() {

    private val bundle = Bundle()

    fun putInt(key: String, value: Int) = apply { bundle.putInt(key, value) }

    fun putString(key: String, value: String?) = apply { bundle.putString(key, value) }

    fun putSerializable(key: String, value: Serializable?) = apply { bundle.putSerializable(key, value) }

    fun putParcelable(key: String, value: Parcelable?) = apply { bundle.putParcelable(key, value) }

    /**
     * Puts [value] under the type it has at run time; other types are ignored.
     */
    fun put(key: String, value: Any?) = apply {
        // Branch order matters: a value that is both Parcelable and Serializable is stored as
        // Parcelable. Long and Boolean values fall to the Serializable branch.
        when (value) {
            is Int -> putInt(key, value)
            is String -> putString(key, value)
            is Parcelable -> putParcelable(key, value)
            is Serializable -> putSerializable(key, value)
            null -> bundle.putString(key, null)
        }
    }

    fun build(): Bundle = bundle

    companion object {
        fun newInstance() = BundleBuilder()

        fun newInstance(key: String, value: Any?) = BundleBuilder().put(key, value)
    }
}
