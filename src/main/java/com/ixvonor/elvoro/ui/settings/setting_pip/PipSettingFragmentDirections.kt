package com.ixvonor.elvoro.ui.settings.setting_pip

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel

class PipSettingFragmentDirections private constructor() {
    companion object {
        /** The nanny plan page for the pet; entry names the page it is opened from, which it doesn't take. */
        fun actionToMultiNannySetting(page: ElvoroNannyViewModel.NannyValuePage, entry: String): NavDirections =
            ElvoroNavDirections.elvoroNannyDirections(page)
    }
}
