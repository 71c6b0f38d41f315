/*
 * When invoked, looks up the captured timestamp in the TimedCache and returns whatever it holds,
 * which need not be a string.
 */
package app.braze

internal class CacheLookupLog(
    private val timestamp: Long,
    private val cache: TimedCache
) : Function0<Any?> {
    override fun invoke(): Any? = cache.get(timestamp)
}
