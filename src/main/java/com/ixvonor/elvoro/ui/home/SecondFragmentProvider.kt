/*
 * Returns the same fragment it was constructed with on every call, creating nothing new.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

/** Always returns [fragment]. */
class SecondFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
