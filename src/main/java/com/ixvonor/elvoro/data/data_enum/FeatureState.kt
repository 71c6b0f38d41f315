package com.ixvonor.elvoro.data.data_enum

/**
 * Whether a device feature is missing, offered, or turned on.
 */
enum class FeatureState {
    NOT_AVAILABLE,
    AVAILABLE,
    ACTIVE;

    /** Offered, whether or not it is turned on. */
    val isAvailable get() = this != NOT_AVAILABLE

    fun isAvailable() = isAvailable

    fun isActive() = this == ACTIVE
}
