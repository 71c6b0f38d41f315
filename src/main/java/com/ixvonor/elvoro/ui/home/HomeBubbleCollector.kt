/*
 * Collects home-page bubble values from a flow and swaps the Compose content of the bubble area
 * for each one. Every bubble other than NOTHING_TO_SHOW sets the view model's bubble-showing flag
 * to true before replacing the content. NOTHING_TO_SHOW sets the flag to false and empties the
 * area. Because each setContent replaces what was there, the latest emission decides what is
 * shown.
 */
package com.ixvonor.elvoro.ui.home

import app.databinding.HomeFragmentBinding2 as HomeFragmentBinding
import com.ixvonor.elvoro.ui.home.HomeViewModel.HomePageBubble
import com.ixvonor.elvoro.ui.home.HomeViewModel.HomePageBubble.*
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class HomeBubbleCollector(private val fragment: HomeFragment) : FlowCollector<HomePageBubble> {

    /**
     * The binding is re-read and cast on every access rather than cached, so it always follows the
     * fragment's current binding.
     */
    private val binding: HomeFragmentBinding
        get() = fragment.binding as HomeFragmentBinding

    /**
     * This is the flow entry point; it delegates so that showBubble can also be called directly
     * with a bubble.
     */
    override suspend fun emit(value: HomePageBubble) {
        showBubble(value)
    }

    suspend fun showBubble(bubble: HomePageBubble) {
        Logger.info("${fragment.logTag} homeBubble show, $bubble")

        when (bubble) {
            PAYMENT_FAIL_BUBBLE -> {
                fragment.homeViewModel.setBubbleShowing(true)
                binding.composableLayoutBubble.setContent {
                    SubscriptionContent(fragment).Content()
                }
            }

            MAAS_BUBBLE -> {
                fragment.homeViewModel.setBubbleShowing(true)
                binding.composableLayoutBubble.setContent {
                    MiniPlanContent(fragment).Content()
                }
            }

            MAAS_BUBBLE_GENERAL -> {
                fragment.homeViewModel.setBubbleShowing(true)
                binding.composableLayoutBubble.setContent {
                    MiniPlanOverlayContent(fragment).Content()
                }
            }

            FAAS_BUBBLE -> {
                fragment.homeViewModel.setBubbleShowing(true)
                binding.composableLayoutBubble.setContent {
                    Elvoro360Content(fragment).Content()
                }
            }

            JOY_6542_BUBBLE -> {
                fragment.homeViewModel.setBubbleShowing(true)
                binding.composableLayoutBubble.setContent {
                    EventContent(fragment).Content()
                }
            }

            // Sets empty content yet still marks a bubble as showing, then records a popup
            // tracking event for it.
            HomePageBubble.PET_CALENDAR_BUBBLE -> {
                fragment.homeViewModel.setBubbleShowing(true)
                binding.composableLayoutBubble.setContent {
                }

                fragment.viewModel.trackPopupEvent(
                    "Nanny Report Onboarding",
                    "Sign In D3"
                )
            }

            FAAS_PSP_BUBBLE -> {
                // Logs the flag before it is set, which shows whether another bubble was already
                // marked as showing.
                Logger.debug("${fragment.logTag} initViewModelObservers() FAAS_PSP_BUBBLE, isBubbleShowing=${fragment.homeViewModel.isBubbleShowing()}")
                fragment.homeViewModel.setBubbleShowing(true)
                binding.composableLayoutBubble.setContent {
                    PspBubbleContent(fragment).renderPspBubble()
                }
            }

            NOTHING_TO_SHOW -> {
                fragment.homeViewModel.setBubbleShowing(false)
                // Clears the bubble area
                binding.composableLayoutBubble.setContent {}
            }
        }
    }
}
