/*
 * Draws the one-line label of the clear action, taking its text from a fragment string resource
 * and styling it with a fixed size, colour and tight letter spacing, ellipsized when too long.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.ComposeUtil

/** Renders the content of the clear button. */
class ClearButtonContent(
    private val fragment: MultipleDeleteFragment
) {

    @androidx.compose.runtime.Composable
    fun renderClearButton(scope: RowScope) {
        ComposeUtil.StyledText(
            text = fragment.getString(R.string.multiple_delete_clear_cta_btn),
            fontSize = 13.sp,
            lineHeight = 14.sp,
            color = colorResource(R.color.agile_black),
            letterSpacing = (-0.4).sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    /**
     * Lets an instance be passed where a RowScope composable lambda is expected; the scope itself
     * is not used.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: RowScope) = renderClearButton(scope)
}
