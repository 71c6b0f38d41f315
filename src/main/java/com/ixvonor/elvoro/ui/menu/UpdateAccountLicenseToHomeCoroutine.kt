/*
 * Picks one navigation effect per call: a RefreshUI action when refreshUi is set, otherwise a
 * back-stack pop to the home destination.
 */
package com.ixvonor.elvoro.ui.menu

import com.ixvonor.elvoro.util.DeepLinkManager

class UpdateAccountLicenseToHomeCoroutine(
    private val refreshUi: Boolean,
    private val menuViewModel: MenuViewModel,
) {
    suspend operator fun invoke() {
        if (refreshUi) {
            // Only posts an event here; the back stack is left unchanged.
            menuViewModel.deepLinkManager.navigationEvents2.value =
                DeepLinkManager.DeepLinkAction.RefreshUI
        } else {
            // The false flag is the inclusive argument, so home itself stays on the stack and
            // becomes the visible screen.
            menuViewModel.deepLinkManager.navController.popBackStack(
                menuViewModel.deepLinkManager.homeFragmentId,
                false
            )
        }
    }
}
