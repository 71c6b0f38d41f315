package com.ixvonor.elvoro.ui.home

import kotlinx.coroutines.CoroutineScope

/** Refreshes the home screen with "login" as the source. */
class LoginPromptCollector(private val fragment: HomeFragment) {
    suspend operator fun invoke(value: CoroutineScope) {
        // The value is unused. The account dialog is enabled, the permission dialog is suppressed,
        // and no loading indicator is shown.
        fragment.refreshHome(
                isLoading = false,
                isAccountDialogEnabled = true,
                isPermissionDialogEnabled = false,
                source = "login",
        )
    }
}
