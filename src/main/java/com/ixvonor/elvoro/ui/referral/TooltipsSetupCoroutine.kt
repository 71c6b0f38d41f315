/*
 * Switches the fragment's toolbar to the title state, whose composable content is a RewardTitleBar
 * built for the same fragment.
 */
package com.ixvonor.elvoro.ui.referral

import com.ixvonor.elvoro.ui.base.BaseMVVMFragment

internal class TooltipsSetupCoroutine(private val fragment: ReferralFragment) {
    suspend fun invokeSuspend() {
        fragment.setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle(
                composeComponent = {
                    RewardTitleBar(fragment).content()
                }
            )
        )
    }
}
