/*
 * Callable whose every invocation makes the held fragment navigate up.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

internal class NavigateUpRefThree(private val refreshView: AutoCalmFragment) : () -> Unit {
    override fun invoke() {
        refreshView.navigateUp()
    }
}
