package com.ixvonor.elvoro.data.data_enum

/**
 * Whether a device feature is missing, offered, or turned on.
 */
enum class FeatureState {
    NOT_AVAILABLE,
    AVAILABLE,
    ACTIVE
}
