/*
 * Contract for a secondary bitmap cache that accepts entries with a byte size and supports lookup,
 * removal, clearing and pressure-driven trimming.
 */
package memory

import android.graphics.Bitmap
import coil.memory.MemoryCache

internal interface WeakMemoryCache {

    val keys: Set<MemoryCache.Key>

    operator fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun put(
        key: MemoryCache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
        size: Int
    )

    fun remove(key: MemoryCache.Key): Boolean

    fun trimMemory(level: Int)

    fun clearMemory()
}
