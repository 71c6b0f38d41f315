/*
 * from() matches the value modulo 4: for example, 5 gives Fair, and any negative gives Good.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

enum class RssiLevel(val value: Int) {
    Good(0),
    Fair(1),
    Weak(2),
    Poor(3);

    companion object {
        fun from(findValue: Int): RssiLevel =
            entries.find { it.value == (findValue % 4) } ?: Good
    }
}
