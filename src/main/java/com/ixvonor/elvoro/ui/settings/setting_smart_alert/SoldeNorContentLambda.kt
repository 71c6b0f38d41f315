/*
 * Compose content lambda that renders the fragment's section list with the supplied composer.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class SoldeNorContentLambda(
    private val fragment: SoldeNorFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        renderContent(composer, changed)
    }

    private fun renderContent(
        composer: Composer,
        changed: Int,
    ) {
        // The received changed mask is not forwarded; the fixed value 8 is passed instead.
        fragment.composeSectionList(composer, 8)
    }
}
