/*
 * Passes a health observation switch change to the view model only while the settings are
 * editable; otherwise the toggle is dropped.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

internal class HealthObservationToggleCallback(private val fragment: SoldeNorFragment) :
    (Boolean, SoldeNorViewModel.SwitchItem) -> Unit {
    override fun invoke(p1: Boolean, p2: SoldeNorViewModel.SwitchItem) {
        onLabelToggled(p1, p2)
    }

    fun onLabelToggled(enabled: Boolean, label: SoldeNorViewModel.SwitchItem) {
        if (fragment.viewModel.isEditable()) {
            fragment.viewModel.setSwitchState(enabled, label)
        }
    }
}
