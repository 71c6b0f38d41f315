/*
 * Supplies a fixed message that bitmap downloads are skipped while the cache is offline.
 */
package app.braze

internal object OfflineBitmapLog : Function0<String>  {
    override fun invoke(): String = "Cache is currently in offline mode. Not downloading bitmap."
}
