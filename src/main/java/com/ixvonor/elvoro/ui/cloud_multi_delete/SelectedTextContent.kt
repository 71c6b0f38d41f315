/*
 * Draws the one-line label of the delete panel's action button, asking the fragment's view model
 * for its text with the current Compose context, and styles it with the same size, colour and
 * spacing as the clear label.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.ComposeUtil

/** Renders the label of the action button in the bottom delete panel. */
class SelectedTextContent(
    private val fragment: MultipleDeleteFragment
) {

    @androidx.compose.runtime.Composable
    fun renderSelectedText(scope: RowScope) {
        // The text is fetched again on each recomposition, so it follows whatever the view model
        // returns at that moment.
        val text = fragment.viewModel.getActionButtonText(LocalContext.current)

        ComposeUtil.StyledText(
            text = text,
            fontSize = 13.sp,
            lineHeight = 14.sp,
            color = colorResource(R.color.agile_black),
            letterSpacing = (-0.4).sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    @androidx.compose.runtime.Composable
    operator fun invoke(scope: RowScope) = renderSelectedText(scope)
}
