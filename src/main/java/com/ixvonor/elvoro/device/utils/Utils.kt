package com.ixvonor.elvoro.device.utils

object Utils {
    /**
     * A dotted firmware version as one comparable number: each part two digits, so "3.1.0" gives
     * "030100" and "3.10.2" gives "031002". An empty version gives "0".
     */
    fun formatedVersion(version: String): String =
        version.split('.').filter { it.isNotEmpty() }.joinToString("") { it.padStart(2, '0') }.ifEmpty { "0" }
}
