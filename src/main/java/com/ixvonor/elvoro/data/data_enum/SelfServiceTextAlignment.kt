package com.ixvonor.elvoro.data.data_enum

/**
 * textAlignment values of a self-service text.
 */
enum class SelfServiceTextAlignment(val type: String) {
    START("start"),
    CENTER("center"),
    END("end")
}
