/*
 * Collects key-value pairs through chained put calls. build returns the builder's own map, not a
 * copy, so later puts still change it.
 */
package app.collection

/**
 * Fluent builder for a map that keeps insertion order.
 */
class MapBuilder private constructor() {

    private val map = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?) = apply { map[key] = value }

    fun build(): MutableMap<String, Any?> = map

    companion object {
        fun create() = MapBuilder()
    }
}
