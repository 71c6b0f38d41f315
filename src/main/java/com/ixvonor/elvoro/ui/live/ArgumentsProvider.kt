/*
 * Supplies the fragment's arguments Bundle on demand, failing with IllegalStateException when none
 * were set.
 */
package com.ixvonor.elvoro.ui.live

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
