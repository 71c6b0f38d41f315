package memory

import android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import androidx.collection.LruCache
import androidx.core.graphics.BitmapCompat
import coil.memory.MemoryCache

internal class StrongMemoryCache(
    maxSize: Int,
    private val weakMemoryCache: WeakMemoryCache
) : StrongCache {

    // Every entry that leaves this cache is handed over to the weak cache.
    private val cache = object : LruCache<MemoryCache.Key, CacheEntry>(maxSize) {
        // Entries are weighed by byte size, so maxSize is a byte budget and not an entry count.
        override fun sizeOf(key: MemoryCache.Key, value: CacheEntry) = value.size

        override fun entryRemoved(
            evicted: Boolean,
            key: MemoryCache.Key,
            oldValue: CacheEntry,
            newValue: CacheEntry?
        ) {
            // evicted is not checked, so this runs on eviction, removal, clearing and replacement
            // alike. Putting over an existing key also moves the old entry to the weak cache.
            weakMemoryCache.put(key, oldValue.bitmap, oldValue.extras, oldValue.size)
        }
    }

    override val maxSize: Int get() = cache.maxSize()

    override val size: Int get() = cache.size()

    override val keys: Set<MemoryCache.Key> get() = cache.snapshot().keys

    /**
     * Clears the cache when the app is in the background and halves it when memory runs low.
     */
    override fun trimMemory(level: Int) {
        when {
            // TRIM_MEMORY_BACKGROUND and above empties the cache, and each entry moves to the weak
            // cache.
            level >= TRIM_MEMORY_BACKGROUND -> clearMemory()
            // Levels from RUNNING_LOW up to but not including UI_HIDDEN halve the held bytes, so
            // 40 MB trims to 20 MB. Lower levels keep everything.
            level in TRIM_MEMORY_RUNNING_LOW until TRIM_MEMORY_UI_HIDDEN -> cache.trimToSize(size / 2)
        }
    }

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return cache[key]?.let { MemoryCache.Value(it.bitmap, it.extras) }
    }

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = BitmapCompat.getAllocationByteCount(bitmap)
        // A bitmap larger than the whole budget would evict every entry and still not fit.
        if (size <= maxSize) {
            cache.put(key, CacheEntry(bitmap, extras, size))
        } else {
            // This bitmap isn't allowed in the memory cache. Remove any previous instance of this
            // bitmap and add this bitmap to the weak memory cache.
            cache.remove(key)
            weakMemoryCache.put(key, bitmap, extras, size)
        }
    }

    override fun remove(key: MemoryCache.Key): Boolean {
        // The removed entry still reaches the weak cache through entryRemoved.
        return cache.remove(key) != null
    }

    override fun clearMemory() {
        cache.evictAll()
    }

    /**
     * A wrapper for a cached bitmap.
     *
     * @param bitmap The bitmap being cached.
     * @param extras Metadata related to the bitmap.
     * @param size The size of the bitmap in bytes.
     */
    class CacheEntry(
        val bitmap: Bitmap,
        val extras: Map<String, Any>,
        val size: Int
    )
}
