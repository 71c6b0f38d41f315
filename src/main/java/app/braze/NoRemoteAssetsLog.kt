/*
 * Supplies a fixed log message that an in-app message has no remote assets to prefetch.
 */
package app.braze

import kotlin.jvm.functions.Function0

object NoRemoteAssetsLog : Function0<String> {
    override fun invoke(): String = "In-app message has no remote assets for prefetch. Returning empty list."
}
