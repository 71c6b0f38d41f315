/*
 * Converts a stored integer to a night mode; from() reduces the value modulo 3, so 4 gives On, and
 * -1 leaves remainder -1 and falls back to Auto.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

enum class NightMode(val value: Int) {
    Auto(0), On(1), Off(2);

    companion object {
        fun from(findValue: Int): NightMode = if (findValue % 3 == NightMode.Auto.value) {
            NightMode.Auto
        } else {
            when (findValue % 3) {
                NightMode.On.value -> NightMode.On
                NightMode.Off.value -> NightMode.Off
                else -> NightMode.Auto
            }
        }
    }
}
