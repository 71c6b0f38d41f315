/*
 * Forwards a switch change from the abnormal behavior section to the view model, but only while
 * the view model reports the settings as editable.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

internal class AbnormalBehaviorToggleCallback(private val fragment: SoldeNorFragment) :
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
