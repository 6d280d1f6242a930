/*
 * Replaces MMKV under Robolectric with in-memory maps. Each instance opened by ID gets a shadow
 * holding that ID, and every get, put, remove or clear goes to the map kept for that ID in a
 * shared companion table. Editor calls return the real MMKV object, so chained puts keep reaching
 * this shadow, while commit and apply do nothing because puts are already stored. The Resetter
 * empties the table between tests, so instances with the same ID share values within a test and
 * nothing survives into the next.
 */
package com.gb.android.host

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The host's part of MMKV: its store is native code built for Android devices, which a JVM can't
 * load. Each MMKV instance keeps its values in memory here, cleared between tests.
 */
@Implements(MMKV::class)
class ShadowMMKV {

    @RealObject
    private lateinit var realObject: MMKV
    /**
     * Set by open right after construction; every value access is keyed by it.
     */
    private var id = ""

    /**
     * Looked up on each access, so an ID's map is created on first use and every instance with
     * that ID sees the same values.
     */
    private val values: MutableMap<String, Any?>
        get() = stores.getOrPut(id) { LinkedHashMap() }

    @Implementation
    fun getString(key: String, defValue: String?): String? = get(key, defValue)

    @Implementation
    fun getInt(key: String, defValue: Int): Int = get(key, defValue)

    @Implementation
    fun getLong(key: String, defValue: Long): Long = get(key, defValue)

    @Implementation
    fun getFloat(key: String, defValue: Float): Float = get(key, defValue)

    @Implementation
    fun getBoolean(key: String, defValue: Boolean): Boolean = get(key, defValue)

    @Implementation
    fun putString(key: String, value: String?): SharedPreferences.Editor = put(key, value)

    @Implementation
    fun putInt(key: String, value: Int): SharedPreferences.Editor = put(key, value)

    @Implementation
    fun putLong(key: String, value: Long): SharedPreferences.Editor = put(key, value)

    @Implementation
    fun putFloat(key: String, value: Float): SharedPreferences.Editor = put(key, value)

    @Implementation
    fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = put(key, value)

    @Implementation
    fun remove(key: String): SharedPreferences.Editor {
        values.remove(key)
        // Returning the real object keeps chained editor calls on this shadow.
        return realObject
    }

    @Implementation
    fun clear(): SharedPreferences.Editor {
        values.clear()
        return realObject
    }

    @Implementation
    fun contains(key: String): Boolean = values.containsKey(key)

    /**
     * Returns a copy, so later changes to the store don't show in the returned map.
     */
    @Implementation
    fun getAll(): Map<String, *> = HashMap(values)

    @Implementation
    fun edit(): SharedPreferences.Editor = realObject

    /**
     * Puts write straight into the map, so there is nothing left to save.
     */
    @Implementation
    fun commit(): Boolean = true

    @Implementation
    fun apply() {
    }

    /**
     * A stored value is cast unchecked to the caller's type. Because the key is tested rather than
     * the value, a key stored with null returns null, not defValue.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> get(key: String, defValue: T): T =
        if (values.containsKey(key)) values[key] as T else defValue

    private fun put(key: String, value: Any?): SharedPreferences.Editor {
        values[key] = value
        return realObject
    }

    companion object {
        private val stores = HashMap<String, MutableMap<String, Any?>>()

        /**
         * No native library is loaded; the root dir is returned as given.
         */
        @JvmStatic
        @Implementation
        fun initialize(context: Context, rootDir: String): String = rootDir

        @JvmStatic
        @Implementation
        fun setLogLevel(level: MMKVLogLevel) {
        }

        @JvmStatic
        @Implementation
        fun registerHandler(handler: MMKVHandler) {
        }

        @JvmStatic
        @Implementation
        fun mmkvWithID(mmapID: String): MMKV = open(mmapID)

        @JvmStatic
        @Implementation
        fun mmkvWithID(mmapID: String, mode: Int): MMKV = open(mmapID)

        /**
         * Each call builds a new MMKV through its constructor that takes a long, then tags the
         * shadow with the ID. Values are shared through the ID, not through the object.
         */
        private fun open(mmapID: String): MMKV {
            val mmkv = ReflectionHelpers.callConstructor(
                MMKV::class.java, ClassParameter.from(Long::class.javaPrimitiveType, 0L)
            )
            Shadow.extract<ShadowMMKV>(mmkv).id = mmapID
            return mmkv
        }

        @JvmStatic
        @Resetter
        fun reset() {
            // Dropping every ID's map means the next test starts with empty stores.
            stores.clear()
        }
    }
}
