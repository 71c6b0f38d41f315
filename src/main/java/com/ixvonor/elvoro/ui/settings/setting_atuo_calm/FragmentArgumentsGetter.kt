/*
 * Returns the fragment's arguments on each call, throwing IllegalStateException instead of
 * returning null when none were set.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsGetter(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = 
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
