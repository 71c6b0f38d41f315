package com.ixvonor.elvoro.ui.custom

/** Whether a camera's lens is switched on, as it last reported; UNKNOWN until it has. */
enum class CameraOnOff {
    ON,
    OFF,
    UNKNOWN
}
