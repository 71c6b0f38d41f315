/*
 * Shows a full-page overlay chosen by the view model's full page state, which is read from a
 * Compose State so that any change recomposes it. NONE draws nothing. TOOLTIP opens a bottom sheet
 * whose dismissal sets the state back to NONE, and that removes the sheet on the next
 * recomposition.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.settings.setting_smart_alert.SoldeNorViewModel.FullPageContent
import ui.base.compose_component.ToolTipsBottomSheet
import soldenor.AlertSectionLambdas

internal class FullPageContentComposable(
    private val contentState: State<FullPageContent>,
    private val fragment: SoldeNorFragment,
) :
    @Composable
        () -> Unit {

    @Composable
    override fun invoke() {
        fullPageContent()
    }

    fun dismissTooltip(fragment: SoldeNorFragment) {
        fragment.viewModel.setFullPage(FullPageContent.NONE)
    }

    @Composable
    fun fullPageContent() {
        when (contentState.value) {
            FullPageContent.NONE -> {
                //do nothing
            }

            FullPageContent.TOOLTIP -> {
                // The title is resolved from the composition's context, not from the fragment.
                val tooltipTitle = LocalContext.current.getString(R.string.smart_alert_tooltip_title)
                ToolTipsBottomSheet(
                    tooltipTitle = tooltipTitle,
                    tag = "smart_alert",
                    dismissOnBackPress = true,
                    onDismiss = { dismissTooltip(fragment) },
                    scrollableContent = AlertSectionLambdas.columnContent,
                )
            }
        }
    }
}
