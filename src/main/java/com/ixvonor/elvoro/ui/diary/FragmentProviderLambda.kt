/*
 * Lets a fixed Fragment be passed wherever a Fragment-returning function is expected.
 */
package com.ixvonor.elvoro.ui.diary

import androidx.fragment.app.Fragment

internal class FragmentProviderLambda(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
