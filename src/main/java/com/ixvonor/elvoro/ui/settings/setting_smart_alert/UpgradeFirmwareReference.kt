/*
 * A no-argument callback that calls upgradeFirmware on the fragment it was given.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

internal class UpgradeFirmwareReference(private val receiver: SoldeNorFragment) :
    kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() = receiver.upgradeFirmware()
}
