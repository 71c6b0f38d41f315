package com.ixvonor.elvoro.data.data_enum

/**
 * crossAxisAlignment values of a self-service layout.
 */
enum class CrossAxis(val value: String) {
    START("start"),
    CENTER("center"),
    END("end")
}
