package com.ixvonor.elvoro.ui.calendar

import androidx.fragment.app.Fragment

/** Supplies the fragment itself as the view model store owner. */
internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * The same fragment instance is returned on every call.
     */
    override fun invoke(): Fragment = fragment
}
