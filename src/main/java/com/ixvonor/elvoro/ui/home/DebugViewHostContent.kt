/*
 * Wraps the debug host composable so each chat request first runs onDismiss and is then routed to
 * the fragment's nanny chat by demo scenario. Named scenarios start a mock chat, ask for a pet
 * name and toast it, schedule an auto-feed or clear everything. Any other scenario sends the given
 * message.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util.showToast
import debug.DebugViewHost
import home.debug.DemoScenario

private class DebugViewHostContent(
    private val modifier: Modifier,
    private val onDismiss: () -> Unit,
    private val fragment: NewHomeFragment,
) {
    @Composable
    fun Content() {
        DebugViewHost(
            modifier = modifier,
            onChat = { msg, scenario ->
                onDismiss.invoke()
                when {
                    scenario == DemoScenario.ZoeMockChat -> {
                        fragment.getNannyChat().sendZoeMock()
                    }

                    scenario == DemoScenario.PetOnboarding -> {
                        fragment.getNannyChat().askPetName { petName ->
                            showMessage(fragment, petName)
                        }
                    }

                    scenario is DemoScenario.SendAutoFeed -> {
                        // Converts hours to milliseconds, so hour 2 gives 2 * 60 * 60 * 1000 =
                        // 7,200,000 ms. Doing the math in Long keeps large hour values from
                        // overflowing Int.
                        val ms: Long = scenario.hour.toLong() * 60.toLong() * 60.toLong() * 1000
                        fragment.getNannyChat().scheduleAutoFeed(ms)
                    }

                    scenario == DemoScenario.CleanAll -> fragment.getNannyChat().clearAll()
                    else -> fragment.getNannyChat().sendMessages(msg)
                }
            },
        )
    }

    companion object {
        private fun showMessage(fragment: NewHomeFragment, message: String) {
            fragment.showToast(message, true)
        }
    }
}
