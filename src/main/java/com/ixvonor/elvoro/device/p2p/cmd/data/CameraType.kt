/*
 * Maps an Int camera state to Off or On, and from() falls back to On for any unknown value, for
 * example 5.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

enum class CameraType(private val value: Int) {
    Off(0),
    On(1);
    fun getValue(): Int {
        return value
    }

    companion object {
        fun from(findValue: Int): CameraType = values().firstOrNull { it.getValue() == findValue } ?: On
    }
}
