package com.ixvonor.elvoro.extension.compose_draw

/**
 * The edge that Modifier.fadingEdges fades.
 */
enum class FadeSide {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
}
