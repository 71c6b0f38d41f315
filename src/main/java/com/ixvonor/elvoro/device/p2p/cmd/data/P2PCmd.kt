/*
 * Holds one command (an I/O type, its raw bytes and a command type), with equality and hashing
 * that compare the byte array by content rather than by reference.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

data class P2PCmd(
    val ioType: Int,
    val data: ByteArray,
    val cmdType: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is P2PCmd) return false

        if (ioType != other.ioType) return false
        // contentEquals makes two commands with equal bytes in separate arrays compare equal.
        if (!data.contentEquals(other.data)) return false
        if (cmdType != other.cmdType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ioType
        // contentHashCode keeps the hash consistent with the content-based equals.
        result = 31 * result + data.contentHashCode()
        result = 31 * result + cmdType.hashCode()
        return result
    }

    override fun toString(): String {
        return "P2PCmd(ioType=$ioType, data=${data.contentToString()})"
    }
}
