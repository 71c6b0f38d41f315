/*
 * Maps a treat size code to Large or Small.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

enum class TreatSizeType(val value: Int) {
    Large(0),
    Small(1);

    companion object {
        /**
         * Uses findValue % 2, so 3 gives Small, while -1 gives -1, matches nothing and falls back
         * to Large.
         */
        fun from(findValue: Int): TreatSizeType = entries.find { it.value == (findValue % 2) } ?: Large
    }
}
