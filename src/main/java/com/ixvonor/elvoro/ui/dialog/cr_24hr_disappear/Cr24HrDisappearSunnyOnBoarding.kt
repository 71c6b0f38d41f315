/*
 * Runs a two-step onboarding for the 24-hour disappear feature, driven by the base class's shared
 * currentStep value. nextStep moves it from the disappear hint to the kebab-menu step and then to
 * DISMISS. getHintText reads that same value, so callers should re-fetch the text after each
 * advance.
 */
package com.ixvonor.elvoro.ui.dialog.cr_24hr_disappear

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.DeepLinkManager
import app.prefs.PreferenceHelper
import app.util.applyColor

class Cr24HrDisappearSunnyOnBoarding(
    accountManager: ElvoroAccountManager,
    deepLinkManager: DeepLinkManager,
    preference: PreferenceHelper
): AbstractCr24HrDisappearOnBoarding(accountManager, deepLinkManager, preference) {
    override val hintImageRes: Int
        get() = R.drawable.img_onboarding_hint_sunny

    override fun getHintText(context: Context): CharSequence {
        // Only the two hint steps produce text; DISMISS or any other step yields an empty string.
        return when (currentStep.value) {
            Cr24HrDisappearStep.STEP_1_DISAPPEAR_HINT -> {
                val content = context.getString(R.string.cr_24hr_disappear_hint_content)
                val redHintContent = context.getString(R.string.cr_24hr_disappear_hint_content_red)
                // The red-hint string and the resolved shopping_red color are handed to applyColor
                // along with the full content.
                content.applyColor(redHintContent, ContextCompat.getColor(context, R.color.shopping_red))
            }

            Cr24HrDisappearStep.STEP_2_KEBAB_MENU -> {
                val content = context.getString(R.string.cr_24hr_disappear_kebab_menu_content)
                val redHintContent = context.getString(R.string.cr_24hr_disappear_kebab_menu_content_red)
                content.applyColor(redHintContent, ContextCompat.getColor(context, R.color.shopping_red))
            }

            else -> ""
        }
    }

    override fun nextStep() {
        // Any step other than the first two, including DISMISS, restarts at STEP_1, so the flow
        // repeats instead of ending.
        currentStep.value = when (currentStep.value) {
            Cr24HrDisappearStep.STEP_1_DISAPPEAR_HINT -> {
                Cr24HrDisappearStep.STEP_2_KEBAB_MENU
            }

            Cr24HrDisappearStep.STEP_2_KEBAB_MENU -> {
                Cr24HrDisappearStep.DISMISS
            }

            else -> Cr24HrDisappearStep.STEP_1_DISAPPEAR_HINT
        }
    }
}
