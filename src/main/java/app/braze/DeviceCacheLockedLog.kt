/*
 * Supplies a fixed message saying the device cache was locked and the caller is waiting.
 */
package app.braze

internal object DeviceCacheLockedLog : Function0<String> {
    override fun invoke(): String = "Device cache was locked, waiting."
}
