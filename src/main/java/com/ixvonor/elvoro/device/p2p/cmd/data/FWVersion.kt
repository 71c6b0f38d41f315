/*
 * Compares the installed and offered firmware and library versions to decide whether an update
 * exists.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

data class FWVersion(
    var currentFW: Long,
    var newFW: Long,
    var currentLib: Float,
    var newLib: Float
) {
    /**
     * The library pair is checked first, then the firmware pair; a current value of zero makes
     * that pair report no update.
     */
    fun haveNewVersion() = if (
        newLib > currentLib && currentLib != 0f
    ) true else newFW > currentFW && currentFW != 0L
}
