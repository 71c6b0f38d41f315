/*
 * Supplies a fixed log message for a failure deleting the image loader's stored data.
 */
package app.braze

import kotlin.jvm.functions.Function0

object ImageLoaderDeleteErrorLog : Function0<String> {
    override fun invoke(): String = "Failed to delete stored data in image loader"
}
