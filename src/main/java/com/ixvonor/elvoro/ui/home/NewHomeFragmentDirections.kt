package com.ixvonor.elvoro.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.R

/**
 * The new home page's actions; never instantiated, every entry is reached through the companion.
 */
class NewHomeFragmentDirections private constructor() {
    /**
     * The default is the two-character text "" (a pair of quote marks), as on the other pages'
     * general popup actions.
     */
    data class ActionNewHomeFragmentToGeneralPopupFragment(val popupPageName: String = "\"\"") : NavDirections {
        override val actionId: Int = R.id.action_newHomeFragment_to_generalPopupFragment

        override val arguments: Bundle
            get() = Bundle().apply { putString("popupPageName", popupPageName) }
    }

    companion object {
        fun actionToGeneralPopup(popupPageName: String = "\"\""): NavDirections =
            ActionNewHomeFragmentToGeneralPopupFragment(popupPageName)
    }
}
