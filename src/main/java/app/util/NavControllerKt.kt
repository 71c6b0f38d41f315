/*
 * NavController helpers that avoid stacking duplicate destinations. The navigateOrPop forms do
 * nothing when already at the target, pop back to it when it is on the back stack, and navigate by
 * action or directions only when it is not. The navigateIfFromStart forms act only when the
 * current destination is startId.
 */
package app.util

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateOrPop(destinationId: Int, actionId: Int) {
    if (this.currentDestination == null || this.currentDestination?.id != destinationId) {
        // With inclusive=false the target stays on top, and popBackStack returns false only when
        // the target is not on the back stack; only that case navigates.
        if (!this.popBackStack(destinationId, false)) {
            this.navigate(actionId)
        }
    }
}

fun NavController.navigateOrPopWithBundle(
    destinationId: Int,
    actionId: Int,
    bundle: Bundle
) {
    if (this.currentDestination == null || this.currentDestination?.id != destinationId) {
        if (!this.popBackStack(destinationId, false)) {
            this.navigate(actionId, bundle)
        }
    }
}

fun NavController.navigateOrPopWithDirections(
    destinationId: Int,
    direction: NavDirections
) {
    if (this.currentDestination == null || this.currentDestination?.id != destinationId) {
        if (!this.popBackStack(destinationId, false)) {
            this.navigate(direction)
        }
    }
}

fun NavController.navigateIfFromStart(
    startId: Int,
    destinationId: Int,
    actionId: Int,
    skipPopBack: Boolean = false
) {
    if (this.currentDestination?.id == startId) {
        // skipPopBack skips the pop, so the action always runs from startId.
        if (skipPopBack || !this.popBackStack(destinationId, false)) {
            this.navigate(actionId)
        }
    }
}

fun NavController.navigateIfFromStartWithDirections(
    startId: Int,
    destinationId: Int,
    direction: NavDirections,
    skipPopBack: Boolean = false
) {
    if (this.currentDestination?.id == startId) {
        if (skipPopBack || !this.popBackStack(destinationId, false)) {
            this.navigate(direction)
        }
    }
}

/**
 * The two-argument forms act only when the current destination is startId, and then always
 * navigate.
 */
fun NavController.navigateIfFromStart(startId: Int, actionId: Int) {
    if (this.currentDestination?.id == startId) this.navigate(actionId)
}

fun NavController.navigateIfFromStartWithDirections(startId: Int, direction: NavDirections) {
    if (this.currentDestination?.id == startId) this.navigate(direction)
}
