/*
 * Applies home security switch changes to the view model while the settings are editable.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

internal class HomeSecurityToggleCallback(private val fragment: SoldeNorFragment) :
    (Boolean, SoldeNorViewModel.SwitchItem) -> Unit {
    override fun invoke(p1: Boolean, p2: SoldeNorViewModel.SwitchItem) {
        onLabelToggled(p1, p2)
    }

    fun onLabelToggled(enabled: Boolean, label: SoldeNorViewModel.SwitchItem) {
        if (fragment.viewModel.isEditable()) {
            // Switching PersonDetection off goes to the fragment's handler and changes no state
            // here, while switching it on is saved directly.
            if (label.key() == "PersonDetection" && !enabled) {
                fragment.onPersonDetectionClick()
            } else {
                fragment.viewModel.setSwitchState(enabled, label)
            }
        }
    }
}
