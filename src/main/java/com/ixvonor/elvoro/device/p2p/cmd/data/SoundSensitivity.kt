/*
 * Maps a sound sensitivity code from 0 to 3 to a level.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

// 0:off, 1:low, 2:middle, 3:high
enum class SoundSensitivity(val value: Int) {
    Off(0),
    Low(1),
    Medium(2),
    High(3);

    companion object {
        /**
         * Unknown codes, such as 7, give Medium rather than Off.
         */
        fun from(findValue: Int): SoundSensitivity = entries.find { it.value == findValue } ?: Medium
    }
}
