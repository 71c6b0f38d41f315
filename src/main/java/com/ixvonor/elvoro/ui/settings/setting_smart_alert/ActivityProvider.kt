/*
 * Lazily supplies the fragment's host activity; requireActivity throws if the fragment is not
 * attached at call time.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(
    private val fragment: Fragment,
) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
