/*
 * Maps a toss profile code from -1 to 2 to a level.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

// -1:auto, 0:low, 1:middle, 2:high
enum class TossProfile(val value: Int) {
    Auto(-1),
    Low(0),
    Middle(1),
    High(2);

    companion object {
        /**
         * Unknown codes fall back to Middle, not Auto.
         */
        fun from(findValue: Int): TossProfile = entries.find { it.value == findValue } ?: Middle
    }
}
