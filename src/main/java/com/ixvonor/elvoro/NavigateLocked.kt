/*
 * Serializes destination changes through navigationMutex; any later caller suspends until the
 * current one finishes.
 */
package com.ixvonor.elvoro

import androidx.navigation.NavDestination
import kotlinx.coroutines.sync.withLock

internal suspend fun MainActivity.navigateLocked(destination: NavDestination) =
    navigationMutex.withLock { onNavDestinationChanged(destination) }
