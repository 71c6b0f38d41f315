package com.ixvonor.elvoro.ui.settings.setting_treat_jam

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections

class TreatJamAssistFragmentDirections private constructor() {
    companion object {
        /** The help page on treat jams, for this kind of camera. */
        fun actionToLearnMore(entry: String, productId: String): NavDirections = ElvoroNavDirections.faqDirections(entry, productId)
    }
}
