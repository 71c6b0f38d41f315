/*
 * Runs the cloud-record tutorial as a small state machine held in deepLinkManager.crTutorialStep.
 * advanceStep and moveToNextStep write the next step into that shared value, and the hint getters
 * read it back to choose the image, title and text shown for that step. The hint getters only read
 * the step and never change it, so callers must move the step first and then ask for the hint.
 * onEnter also records in preferences that the intro was shown.
 */
package com.ixvonor.elvoro.ui.dialog.cr_tutorial

import android.content.Context
import androidx.core.content.ContextCompat
import app.prefs.PreferenceHelper
import app.util.applyColor
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.DeepLinkManager

class CrTutorialStepController(
    accountManager: ElvoroAccountManager,
    deepLinkManager: DeepLinkManager,
    preference: PreferenceHelper,
) : AbstractCrTutorialOnBoarding(accountManager, deepLinkManager, preference) {

    override fun onEnter() {
        // The super call runs before the preference write, so the base class enter logic comes
        // first.
        super.onEnter()
        preference.setCrIntroShowed(10001)
    }

    /**
     * Only COMPLETE gets the second image; every other value, including null, falls back to the
     * first one.
     */
    override fun getHintDrawable(): Int {
        val drawableResId =
            if (deepLinkManager.crTutorialStep.value == CrTutorialStep.COMPLETE) {
                R.drawable.img_onboarding_hint_sunny_2
            } else {
                R.drawable.img_onboarding_hint_sunny
            }
        return drawableResId
    }

    override fun getHintText(context: Context): CharSequence {
        // For each active step, the full sentence is loaded with its matching "_red" string, and
        // applyColor colours that part shopping_red. Steps with no branch here, such as null,
        // PLAY_VIDEO_END or DISMISS, get an empty string.
        val text =
            when (deepLinkManager.crTutorialStep.value) {
                CrTutorialStep.STEP_1_MAINTAB -> {
                    val tapTextRes = context.getString(R.string.cr_tutorial_tap_maintab_content)
                    val tapTextRedRes =
                        context.getString(R.string.cr_tutorial_tap_maintab_content_red)
                    tapTextRes.applyColor(
                        tapTextRedRes,
                        ContextCompat.getColor(context, R.color.shopping_red),
                    )
                }
                CrTutorialStep.STEP_2_SUBTAB -> {
                    val tapTextRes = context.getString(R.string.cr_tutorial_tap_subtab_content)
                    val tapTextRedRes =
                        context.getString(R.string.cr_tutorial_tap_subtab_content_red)
                    tapTextRes.applyColor(
                        tapTextRedRes,
                        ContextCompat.getColor(context, R.color.shopping_red),
                    )
                }
                CrTutorialStep.STEP_3_WATCH_VIDEO -> {
                    val tapTextRes =
                        context.getString(R.string.cr_tutorial_tap_cr_event_content)
                    val tapTextRedRes =
                        context.getString(R.string.cr_tutorial_tap_cr_event_content_red)
                    tapTextRes.applyColor(
                        tapTextRedRes,
                        ContextCompat.getColor(context, R.color.shopping_red),
                    )
                }
                CrTutorialStep.COMPLETE -> context.getString(R.string.cr_tutorial_completed_content)
                else -> ""
            }
        return text
    }

    /**
     * Only STEP_1_MAINTAB and COMPLETE have a title; STEP_2, STEP_3 and any other value return an
     * empty string.
     */
    override fun getHintTitle(context: Context): CharSequence {
        return when (deepLinkManager.crTutorialStep.value) {
            CrTutorialStep.STEP_1_MAINTAB -> context.getString(R.string.cr_tutorial_tap_maintab_title)
            CrTutorialStep.COMPLETE -> context.getString(R.string.cr_tutorial_completed_title)
            else -> ""
        }
    }

    /**
     * Starts the tutorial from null, or closes it from PLAY_VIDEO_END. Any step already in
     * progress is left unchanged, so calling this again in the middle of the tutorial does not
     * skip ahead.
     */
    override fun advanceStep() {
        val step = deepLinkManager.crTutorialStep

        when (step.value) {
            null -> {
                step.value = CrTutorialStep.STEP_1_MAINTAB
            }
            CrTutorialStep.PLAY_VIDEO_END -> {
                step.value = CrTutorialStep.COMPLETE
            }
            else -> { /* no-op */ }
        }
    }

    override fun moveToNextStep() {
        val step = deepLinkManager.crTutorialStep
        // Example: STEP_1_MAINTAB with hasWatchedVideo() false goes to STEP_3_WATCH_VIDEO, and
        // with it true goes to STEP_2_SUBTAB; COMPLETE goes to DISMISS. Every other value,
        // including null, STEP_3_WATCH_VIDEO and PLAY_VIDEO_END, resets to STEP_1_MAINTAB.
        step.value = when (step.value) {
            CrTutorialStep.STEP_1_MAINTAB -> {
                if (!hasWatchedVideo()) {
                    CrTutorialStep.STEP_3_WATCH_VIDEO
                } else {
                    CrTutorialStep.STEP_2_SUBTAB
                }
            }
            CrTutorialStep.STEP_2_SUBTAB -> CrTutorialStep.STEP_3_WATCH_VIDEO
            CrTutorialStep.COMPLETE -> CrTutorialStep.DISMISS
            else -> CrTutorialStep.STEP_1_MAINTAB
        }
    }
}
