package com.ixvonor.elvoro.ui.base.compose_component.player

/** What a tap on the player's centre button asks for. */
enum class PlayButtonAction {
    START,
    PAUSE,
    REPLAY,
}
