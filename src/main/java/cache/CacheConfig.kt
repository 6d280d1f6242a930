/*
 * Default.options gives a capacity of 150 entries.
 */
package cache

/**
 * Size of a [ServiceCache], in entries.
 */
class CacheConfig(val maxSize: Int) {

    object Default {
        fun options() = CacheConfig(150)
    }
}
