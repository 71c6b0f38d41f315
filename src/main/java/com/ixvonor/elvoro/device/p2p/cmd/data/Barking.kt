/*
 * Four barking levels with integer codes 0 to 3, where from maps any unknown code to Middle.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

enum class Barking(val value: Int) {
    Off(0),
    Low(1),
    Middle(2),
    High(3);

    companion object {
        fun from(findValue: Int): Barking = values().find { it.value == findValue } ?: Middle
    }

}
