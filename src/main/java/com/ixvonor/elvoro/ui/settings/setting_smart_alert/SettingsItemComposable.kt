/*
 * A lazy list item that draws the fragment's learn-more hint, passing showHint through unchanged
 * to the fragment's own handling.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SettingsItemComposable(
    private val fragment: SoldeNorFragment,
    private val showHint: Boolean,
) {
    @Composable
    fun LazyItemScope.renderItem() {
        fragment.composeLearnMoreHint(showHint)
    }
}
