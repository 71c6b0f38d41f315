/*
 * Maps a call mode code to Default, Custom or Mute.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

// 0:default, 1:custom, 2:mute
enum class SnackCallType(val value: Int) {
    Default(0),
    Custom(1),
    Mute(2);

    companion object {
        /**
         * Unknown codes fall back to Default.
         */
        fun from(findValue: Int): SnackCallType = entries.find { it.value == findValue } ?: Default
    }
}
