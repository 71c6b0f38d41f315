package com.ixvonor.elvoro.data.data_enum

/**
 * shape values of a self-service modifier.
 */
enum class SelfServiceShape(val type: String) {
    RectangleShape("rectangle"),
    CircleShape("circle"),
    Capsule("capsule"),
    RoundedRectangle("roundedRectangle")
}
