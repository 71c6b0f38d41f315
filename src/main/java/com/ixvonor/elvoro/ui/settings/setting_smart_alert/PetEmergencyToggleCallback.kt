/*
 * Forwards a pet emergency switch change to the view model, but only while the settings are
 * editable. The checked and item values pass through unchanged.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

internal class PetEmergencyToggleCallback(private val fragment: SoldeNorFragment) :
    (Boolean, SoldeNorViewModel.SwitchItem) -> Unit {
    override fun invoke(checked: Boolean, item: SoldeNorViewModel.SwitchItem) {
        onLabelToggled(checked, item)
    }

    fun onLabelToggled(enabled: Boolean, label: SoldeNorViewModel.SwitchItem) {
        if (fragment.viewModel.isEditable()) {
            fragment.viewModel.setSwitchState(enabled, label)
        }
    }
}
