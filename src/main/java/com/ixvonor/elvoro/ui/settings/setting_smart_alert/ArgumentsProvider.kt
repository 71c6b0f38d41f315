/*
 * Supplies the fragment's argument Bundle on demand, throwing an IllegalStateException that names
 * the fragment when no arguments were set.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import android.os.Bundle
import androidx.fragment.app.Fragment

private class ArgumentsProvider(
    private val fragment: Fragment,
) : Function0<Bundle> {
    override fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
