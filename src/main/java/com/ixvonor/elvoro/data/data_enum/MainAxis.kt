package com.ixvonor.elvoro.data.data_enum

/**
 * mainAxisAlignment values of a self-service layout.
 */
enum class MainAxis(val value: String) {
    START("start"),
    CENTER("center"),
    END("end")
}
