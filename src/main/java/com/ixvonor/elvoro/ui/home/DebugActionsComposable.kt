/*
 * Renders the home debug menu and turns each chosen debug action into a pop-up on the home view
 * model or a test video on the fragment. Content hands FullPageDebugMenu a lambda that forwards
 * the picked action, with the captured dismiss callback and fragment, to the companion's
 * handleDebugAction. That helper runs dismiss first and then runs one branch per action. Each
 * pop-up branch wraps its data in a NewHomeViewModel.PopUpState: a trial-expired variant, a config
 * key or a page event. Because the helper lives in the companion and takes everything as
 * parameters, it can be called without a DebugActionsComposable instance.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.state2.PageEvent
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions
import home.debug.FullPageDebugMenu

/**
 * Debug actions composable function
 */
class DebugActionsComposable(
    private val modifier: Modifier,
    private val dismiss: () -> Unit,
    private val fragment: NewHomeFragment
) {
    @Composable
    fun Content() {
        FullPageDebugMenu(
            modifier = modifier,
            actions = { action ->
                handleDebugAction(dismiss, fragment, action)
            }
        )
    }

    companion object {
        /**
         * Helper function to handle debug actions
         */
        fun handleDebugAction(
            dismiss: () -> Unit,
            fragment: NewHomeFragment,
            item: FullPageDebugActions
        ) {
            // Dismiss runs before any branch, so the menu closes even for the video branch, which
            // shows no pop-up at all.
            dismiss()
            when (item) {
                // The six trial-expired branches pair each FAAS or MAAS action with the
                // TrialExpiredUI constant of the same prefix and number, always the L1 variant.
                FullPageDebugActions.FAAS_7 -> {
                    fragment.viewModel.showPopUp(
                        NewHomeViewModel.PopUpState.TrialExpired(
                            HomeViewModel.TrialExpiredUI.FAAS_D7_L1
                        )
                    )
                }
                FullPageDebugActions.FAAS_3 -> {
                    fragment.viewModel.showPopUp(
                        NewHomeViewModel.PopUpState.TrialExpired(
                            HomeViewModel.TrialExpiredUI.FAAS_D3_L1
                        )
                    )
                }
                FullPageDebugActions.FAAS_1 -> {
                    fragment.viewModel.showPopUp(
                        NewHomeViewModel.PopUpState.TrialExpired(
                            HomeViewModel.TrialExpiredUI.FAAS_D1_L1
                        )
                    )
                }
                FullPageDebugActions.MAAS_7 -> {
                    fragment.viewModel.showPopUp(
                        NewHomeViewModel.PopUpState.TrialExpired(
                            HomeViewModel.TrialExpiredUI.MAAS_D7_L1
                        )
                    )
                }
                FullPageDebugActions.MAAS_3 -> {
                    fragment.viewModel.showPopUp(
                        NewHomeViewModel.PopUpState.TrialExpired(
                            HomeViewModel.TrialExpiredUI.MAAS_D3_L1
                        )
                    )
                }
                FullPageDebugActions.MAAS_1 -> {
                    fragment.viewModel.showPopUp(
                        NewHomeViewModel.PopUpState.TrialExpired(
                            HomeViewModel.TrialExpiredUI.MAAS_D1_L1
                        )
                    )
                }
                // The three AUTO_ON branches and FORCE_ON_NEW_USER build a Config state whose
                // string is a key; PopUpStateHandler later passes it to fragment.showConfigPopUp.
                FullPageDebugActions.AUTO_ON_NEW_USER -> {
                    fragment.viewModel.showPopUp(
                        NewHomeViewModel.PopUpState.Config("sub6324_md_new_user_layer1_config")
                    )
                }
                FullPageDebugActions.AUTO_ON_EXIST_USER -> {
                    fragment.viewModel.showPopUp(NewHomeViewModel.PopUpState.Config("sub6324_md_expired_layer1_config"))
                }
                FullPageDebugActions.AUTO_ON_CHURN_USER -> {
                    fragment.viewModel.showPopUp(
                        NewHomeViewModel.PopUpState.Config("sub6324_md_sub_expired_layer1_config")
                    )
                }
                FullPageDebugActions.FORCE_ON_NEW_USER -> {
                    fragment.viewModel.showPopUp(NewHomeViewModel.PopUpState.Config("md_force_on_config"))
                }
                // Skips pop-up state and plays a fixed test video with the title "Test" directly
                // on the fragment.
                FullPageDebugActions.PLAYER_TEST -> {
                    fragment.playVideo("https://media-dev.example/mkt_resource/en/how-to-demo.mp4", "Test")
                }
                // PageEventState is routed by PopUpStateHandler to handlePageEvent rather than a
                // dialog; isTrialUser is false here.
                FullPageDebugActions.ACTIVATION_SUCCESS -> {
                    // Simulate a trial activation success with 30 free days
                    fragment.viewModel.showPopUp(
                        NewHomeViewModel.PopUpState.PageEventState(
                            PageEvent.TrialActivateSuccess(
                                freeTrialDays = 30,
                                isTrialUser = false
                            )
                        )
                    )
                }
            }
        }
    }
}
