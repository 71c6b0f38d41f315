/*
 * Renders the full-page layer that the view model selects for the auto-calm screen. Onboarding
 * shows the pager with a white status bar, the tooltip shows a bottom sheet whose dismissal is
 * handed to the view model, and none shows only a yellow status bar.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.ixvonor.elvoro.R
import app.screens.ToolTipsBottomSheetComposables
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import ui.base.compose_component.ToolTipsBottomSheet

internal class FullPageContentComposable(
    private val content: AutoCalmViewModel.FullPageContent,
    private val fragment: AutoCalmFragment
) {
    @Composable
    fun RenderContent() {
        when (content) {
            AutoCalmViewModel.FullPageContent.ONBOARDING -> {
                fragment.renderOnboardingPager()
                // The status bar call runs during composition, so it repeats on each recomposition
                // of this branch.
                fragment.setStatusBarStyle(StatusBarStyle.WHITE_STYLE)
            }

            AutoCalmViewModel.FullPageContent.TOOLTIP -> {
                val context = LocalContext.current
                // isValid is fixed to true, and the title is read from string resources on each
                // composition.
                ToolTipsBottomSheet(
                    title = context.getString(R.string.auto_calming_tooltips_heading),
                    toolTipType = "auto_calming",
                    isValid = true,
                    onDismiss = { dismissTooltip() },
                    toolTipsData = ToolTipsBottomSheetComposables.getToolTipsBottomSheetLambda()
                )
            }

            AutoCalmViewModel.FullPageContent.NONE -> {
                fragment.setStatusBarStyle(StatusBarStyle.ELVORO_YELLOW_STYLE)
            }
        }
    }

    private fun dismissTooltip() {
        fragment.accessViewModel().dismissTooltip()
    }
}
