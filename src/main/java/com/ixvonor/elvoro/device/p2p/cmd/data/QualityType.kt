/*
 * Maps a quality code from 0 to 2 to a named level and a resolution label.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

enum class QualityType(val value: Int, val resolution: String) {
    High1080(0, "1080P"),
    Middle720(1, "720P"),
    Low360(2, "360P");

    companion object {
        /**
         * Any unknown code, such as 5, falls back to Middle720.
         */
        fun from(findValue: Int): QualityType = QualityType.entries.find { it.value == findValue } ?: Middle720
    }

}
