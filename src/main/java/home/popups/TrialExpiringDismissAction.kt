/*
 * Invokes the supplied onDismiss callback when run is called on a CoroutineScope; run itself has
 * no suspension point.
 */
package home.popups

import kotlinx.coroutines.CoroutineScope

internal class TrialExpiringDismissAction(private val onDismiss: () -> Unit) {

    suspend fun CoroutineScope.run() {
        onDismiss()
    }

}
