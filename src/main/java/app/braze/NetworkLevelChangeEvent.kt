package app.braze

/**
 * Internal class containing the data for a network level change event.
 */
internal data class NetworkLevelChangeEvent(val oldNetworkLevel: NetworkLevel, val newNetworkLevel: NetworkLevel)
