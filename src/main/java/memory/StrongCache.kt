/*
 * Contract for a size-bounded bitmap cache keyed by MemoryCache.Key, with lookup, removal,
 * clearing and level-based trimming.
 */
package memory

import android.graphics.Bitmap
import coil.memory.MemoryCache

internal interface StrongCache {

    val size: Int

    val maxSize: Int

    val keys: Set<MemoryCache.Key>

    fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)

    fun remove(key: MemoryCache.Key): Boolean

    fun clearMemory()

    fun trimMemory(level: Int)
}
