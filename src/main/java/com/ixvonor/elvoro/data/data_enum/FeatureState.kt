package com.ixvonor.elvoro.data.data_enum

/**
 * Whether a device feature is missing, offered, or turned on.
 */
enum class FeatureState {
    NOT_AVAILABLE,
    AVAILABLE,
    ACTIVE;

    /** Offered, whether or not it is turned on. */
    fun isAvailable() = this != NOT_AVAILABLE

    fun isActive() = this == ACTIVE
}
