/*
 * A composable function object whose only work is drawing the fragment's toolbar, usable wherever
 * a composable lambda is expected.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.compose.runtime.Composable

internal class SettingsContentComposable(private val fragment: SoldeNorFragment) :
    @Composable
        () -> Unit {

    @Composable
    override fun invoke() {
        renderContent()
    }

    @Composable
    fun renderContent() {
        fragment.composeToolbar()
    }
}
