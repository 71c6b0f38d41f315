/*
 * Calls SoldeNorFragment.goBack on the held fragment each time it is invoked.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

private class NavigateUpReference(
    private val receiver: SoldeNorFragment,
) : Function0<Unit> {
    override fun invoke() {
        SoldeNorFragment.goBack(receiver)
    }
}
