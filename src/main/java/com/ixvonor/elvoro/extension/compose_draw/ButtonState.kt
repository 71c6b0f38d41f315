package com.ixvonor.elvoro.extension.compose_draw

/**
 * The press state that the click effects in ui.effect track.
 */
enum class ButtonState {
    Idle,
    Pressed,
}
