/*
 * Wraps LruCache with maxSize entries; when it is full, the entry least recently read or written
 * is evicted.
 */
package cache

import android.util.LruCache

/**
 * Least-recently-used store for created services; a null value is not stored.
 */
class ServiceCache<K, V>(config: CacheConfig) {

    private val cache = LruCache<K, V>(config.maxSize)

    fun get(key: K): V? = cache.get(key)

    fun put(key: K, value: V?) {
        value?.let { cache.put(key, it) }
    }
}
